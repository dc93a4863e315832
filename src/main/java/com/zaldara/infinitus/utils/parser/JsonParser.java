/*
 * Converts JSON response text from the info web service into lists of beans for columns, banners,
 * paged article lists and search results. Every method follows the same pattern: it builds a new
 * list and walks the array, reading required fields with getInt and getString. On any exception it
 * discards the partial list and returns null. A null result therefore signals malformed or
 * incomplete input, while an empty JSON array yields an empty list.
 */
package com.zaldara.infinitus.utils.parser;

import org.json.JSONArray;
import org.json.JSONObject;
import com.zaldara.infinitus.bean.ArticleBean;
import com.zaldara.infinitus.bean.ItemRecord;
import com.zaldara.infinitus.bean.ListItem;
import com.zaldara.infinitus.bean.NumberName;

import java.util.ArrayList;
import java.util.List;


public final class JsonParser {

    public static List<NumberName> parseColumns(String json) {

        List<NumberName> columns = null;
        try {
            columns = new ArrayList<NumberName>();

            JSONArray response = new JSONArray(json);
            int i = 0;
            while (i < response.length()) {
                // The i++ inside the call advances the loop. getInt and getString throw when a key
                // is missing or cannot be converted, which aborts the whole parse.
                JSONObject column = response.getJSONObject(i++);
                NumberName item = new NumberName();

                item.number = column.getInt("columnid");
                item.name = column.getString("columnname");
                columns.add(item);

            }

        } catch (Exception e) {
            e.printStackTrace();
            // Dropping the items already parsed means callers get either all columns or none.
            columns = null;
        }
        return columns;

    }

    public static List<ItemRecord> parseBanners(String json) {
        List<ItemRecord> ads = null;
        try {
            ads = new ArrayList<ItemRecord>();

            JSONArray response = new JSONArray(json);
            int i = 0;
            while (i < response.length()) {
                JSONObject advertisement = response.getJSONObject(i++);
                ItemRecord item = new ItemRecord();

                item.id = advertisement.getInt("informationid");
                item.picUrl = advertisement.getString("picUrl");
                item.seq = advertisement.getInt("picSeq");
                item.detailUrl = advertisement.getString("detailUrl");
                // title is the only optional field. Without it, item.title keeps its default
                // value, while the other keys stay required.
                if (advertisement.has("title"))
                    item.title = advertisement.getString("title");
                ads.add(item);

            }

        } catch (Exception e) {
            e.printStackTrace();
            ads = null;
        }
        return ads;

    }

    public static List<ArticleBean> parseInfoList(String json) {
        List<ArticleBean> infos = null;

        try {
            infos = new ArrayList<ArticleBean>();

            JSONObject data = new JSONObject(json);
            // Page number and total come once from the wrapper object and are copied into every
            // article, so callers read paging from any item. With an empty informations array, no
            // paging information reaches the caller.
            int pageNo = data.getInt("pageNo");
            int pageTotal = data.getInt("pageTotal");
            JSONArray response = data.getJSONArray("informations");
            int i = 0;

            while (i < response.length()) {
                JSONObject articleJson = response.getJSONObject(i++);
                ArticleBean article = new ArticleBean();

                article.currentPage = pageNo;
                article.totalPage = pageTotal;
                article.id = articleJson.getInt("informationid");
                article.seq = articleJson.getInt("informationSeq");
                article.title = articleJson.getString("informationTitle");
                article.picUrl = articleJson.getString("sPicUrl");
                article.url = articleJson.getString("url");
                article.date = articleJson.getString("date");
                infos.add(article);
            }
        } catch (Exception e) {
            e.printStackTrace();
            infos = null;
        }

        return infos;
    }
    public static List<ListItem> parseSearchResults(String json) {
        List<ListItem> list = null;
        try {
            list = new ArrayList<ListItem>();

            JSONArray response = new JSONArray(json);

            int i = 0;
            while (i < response.length()) {
                JSONObject item = response.getJSONObject(i++);
                ListItem listItem = new ListItem();

                // Reads the same fields as the article list but from a bare array, with no paging
                // data.
                listItem.id = item.getInt("informationid");
                listItem.seq = item.getInt("informationSeq");
                listItem.title = item.getString("informationTitle");
                listItem.picUrl = item.getString("sPicUrl");
                listItem.url = item.getString("url");
                listItem.date = item.getString("date");
                list.add(listItem);

            }


        } catch (Exception e) {
            e.printStackTrace();
            list = null;
        }
        return list;

    }
}
