/*
 * Loads columns, banners and paged article lists from the info web service, with a response cache
 * in front of it, and runs uncached title searches. Each loader builds a JSON request from the
 * current language and area, then hashes the request text plus an endpoint suffix into a cache
 * key. Its fetch helper returns the cached copy for that key or else posts the request. The loader
 * then parses the text with JsonParser and, only if at least one item came out, stores the raw
 * text under the same key.
 */
package com.zaldara.infinitus.utils.request;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaldara.base.BaseApplication;
import com.zaldara.base.cache.HttpCache;
import com.zaldara.base.util.AreaPrefs;
import com.zaldara.base.util.LanguageUtil;
import com.zaldara.infinitus.bean.ArticleBean;
import com.zaldara.infinitus.bean.ItemRecord;
import com.zaldara.infinitus.bean.ListItem;
import com.zaldara.infinitus.bean.NumberName;
import com.zaldara.infinitus.utils.AppUtils;
import com.zaldara.infinitus.utils.HttpUtils;
import com.zaldara.infinitus.utils.LogUtils;
import com.zaldara.infinitus.utils.parser.JsonParser;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class InfoApi {

    private static String fetchColumnJson(HttpCache cache, final String requestStr) {

        String json = null;
        try {
            // The key covers both the request text and the endpoint suffix, so the same parameters
            // sent to different endpoints never share an entry. loadColumns must rebuild the key
            // identically when storing.
            String hash = HttpCache.hashKey(requestStr + "/columinfo.do");
            json = cache.get(hash);
            LogUtils.error("BufferJson", "column result=" + json);
            if (json == null) {
                // Cache misses go to the network. Any exception, including a failed cache read,
                // makes the helper return null.
                json = HttpUtils.request(10000, 10000, "http://orderapp.example/webservice/columinfo.do", requestStr, "HTTP_POST", "utf-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
            json = null;
        }
        return json;
    }

    public static List<NumberName> loadColumns() {
        List<NumberName> list = null;
        HttpCache cache = HttpCache.getInstance(BaseApplication.getInstance());
        String lang = LanguageUtil.getLanguage();
        String area = AreaPrefs.getArea();
        JSONObject json = new JSONObject();
        try {
            json.put("lang", lang);
            json.put("area", area);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The fields put into the request shape this text and therefore the cache key, so altering
        // the request leaves earlier entries unreachable.
        String requestStr = json.toString();
        LogUtils.info("my", "column request: " + requestStr);
        String result = fetchColumnJson(cache, requestStr);
        // Null or empty text counts as failure. Unlike the other loaders, an empty parsed list
        // also returns null here.
        if (result == null || "".equals(result)) return null;
        list = JsonParser.parseColumns(result);
        if (list != null && list.size() > 0) {
            String hash = HttpCache.hashKey(requestStr + "/columinfo.do");
            //表示缓存存活的时间
            int maxAge = BaseApplication.getInstance().noticeCount * 3600;
            // Writing only when the key is absent leaves an existing entry and its expiry
            // untouched. Text that came from the cache is not stored again.
            if (cache.get(hash) == null) cache.put(hash, result, maxAge);
            return list;
        }
        return null;
    }

    private static String fetchBannerJson(HttpCache cache, final String requestStr) {
        String json = null;
        try {
            String hash = HttpCache.hashKey(requestStr + "/adsinfo.do");
            json = cache.get(hash);
            LogUtils.error("BufferJson", "banner result=" + json);
            if (json == null) {
                json = HttpUtils.request(10000, 10000, "http://orderapp.example/webservice/adsinfo.do", requestStr, "HTTP_POST", "utf-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
            json = null;
        }
        return json;
    }

    public static List<ItemRecord> loadBanners(final int columnId) {
        List<ItemRecord> list = null;
        BaseApplication app = BaseApplication.getInstance();
        String lang = LanguageUtil.getLanguage();
        String area = AreaPrefs.getArea();
        JSONObject json = new JSONObject();
        try {
            json.put("area", area);
            json.put("lang", lang);
            // Banners are cached per column because columnid is part of the request and therefore
            // of the key.
            json.put("columnid", columnId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestStr = json.toString();
        LogUtils.info("my", columnId + "banner request: " + requestStr);

        HttpCache cache = HttpCache.getInstance(app);
        String result = fetchBannerJson(cache, requestStr);

        if (result == null || "".equals(result)) return null;
        list = JsonParser.parseBanners(result);
        if (list != null && list.size() > 0) {
            String hash = HttpCache.hashKey(requestStr + "/adsinfo.do");
            //表示缓存存活的时间
            int maxAge = BaseApplication.getInstance().noticeCount * 3600;
            if (cache.get(hash) == null) cache.put(hash, result, maxAge);
        }
        // The result may be an empty list or null. Empty results are returned but not cached, so
        // the next call goes to the network again.
        return list;
    }

    private static String fetchInfoListJson(HttpCache cache, final String requestStr) {
        String json = null;
        try {
            String hash = HttpCache.hashKey(requestStr + "/infolist.do");
            json = cache.get(hash);
            LogUtils.error("BufferJson", "infolist result=" + json);
            if (json == null) {
                json = HttpUtils.request(10000, 10000, "http://orderapp.example/webservice/infolist.do", requestStr, "HTTP_POST", "utf-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
            json = null;
        }
        return json;
    }

    public static List<ArticleBean> loadInfoList(final int columnId, final int pageNo) {
        List<ArticleBean> list = null;
        BaseApplication app = BaseApplication.getInstance();
        String lang = LanguageUtil.getLanguage();
        String area = AreaPrefs.getArea();
        JSONObject json = new JSONObject();
        try {
            // columnid is sent as a string here, whereas loadBanners sends it as a number.
            json.put("columnid", Integer.toString(columnId));
            json.put("lang", lang);
            // pageNo is part of the request, so each page has its own cache entry.
            json.put("pageNo", pageNo);
            json.put("area", area);
            json.put("pageSize", AppUtils.pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestStr = json.toString();
        LogUtils.info("my", columnId + "infolist request: " + requestStr);

        HttpCache cache = HttpCache.getInstance(app);
        String result = fetchInfoListJson(cache, requestStr);

        if (result == null || "".equals(result)) return null;
        list = JsonParser.parseInfoList(result);
        if (list != null && list.size() > 0) {
            String hash = HttpCache.hashKey(requestStr + "/infolist.do");
            //表示缓存存活的时间
            int maxAge = BaseApplication.getInstance().noticeCount * 3600;
            if (cache.get(hash) == null) cache.put(hash, result, maxAge);
        }
        return list;
    }


    public static List<ListItem> searchInfo(final String keyword) {

        List<ListItem> list = null;
        SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences("SETTING", Context.MODE_PRIVATE);
        // Language and area are read straight from the SETTING preferences, with defaults "CN" and
        // "TW", rather than through LanguageUtil and AreaPrefs.
        String lang = sp.getString("SETTING_LANG_KEY", "CN");
        String area = sp.getString("SETTING_AREA_KEY", "TW");
        try {
            JSONObject json = new JSONObject();
            json.put("lang", lang);
            json.put("area", area);
            json.put("searchTop", keyword);
            String requestStr = json.toString();
            // Search results bypass the cache, so every call goes to the network.
            String result = HttpUtils.request(10000, 10000, "http://orderapp.example/webservice/infoTitleSearch.do", requestStr, "HTTP_POST", "utf-8");
            list = result == null ? null : JsonParser.parseSearchResults(result);
        } catch (Exception e) {
            // A request or JSON failure leaves list null. A parse failure also yields null from
            // JsonParser.
            e.printStackTrace();
        }

        return list;

    }

}
