package com.zaldara.infinitus.utils.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zaldara.base.BaseApplication;
import com.zaldara.base.cache.HttpCache;
import com.zaldara.base.network.HttpUtils;
import com.zaldara.infinitus.bean.ArticleBean;
import com.zaldara.infinitus.bean.ItemRecord;
import com.zaldara.infinitus.bean.ListItem;
import com.zaldara.infinitus.bean.NumberName;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The article calls against the stand-in shop server. */
@RunWith(RobolectricTestRunner.class)
public class InfoApiTest {

    @Test
    public void columnsBannersPagesAndSearch() {
        BaseApplication.noticeCount = 0;
        List<NumberName> columns = InfoApi.loadColumns();
        assertEquals(3, columns.size());
        int column = columns.get(0).number;

        List<ItemRecord> banners = InfoApi.loadBanners(column);
        assertTrue(banners.get(0).content.startsWith("http"));

        List<ArticleBean> page = InfoApi.loadInfoList(column, 1);
        assertEquals(1, page.get(0).currentPage);
        assertTrue(page.get(0).totalPage >= 1);
        if (page.get(0).totalPage > 1) {
            assertEquals(2, InfoApi.loadInfoList(column, 2).get(0).currentPage);
        }

        List<ListItem> found = InfoApi.searchInfo(page.get(0).title.substring(0, 2));
        assertEquals(page.get(0).url, found.get(0).imageUrl);
    }

    @Test
    public void columnsComeFromTheCacheWhileFresh() {
        BaseApplication.noticeCount = 1;
        HttpCache.getInstance(BaseApplication.getInstance()).clear();
        String name = InfoApi.loadColumns().get(0).name;
        String key = HttpCache.hashKey("{\"lang\":\"CN\",\"area\":\"TW\"}/columinfo.do");
        String cached = HttpCache.getInstance(BaseApplication.getInstance()).get(key);
        assertTrue(cached.contains(name));

        HttpCache.getInstance(BaseApplication.getInstance()).put(key, "[{\"columnid\":9,\"columnname\":\"Kept\"}]", 60);
        assertEquals("Kept", InfoApi.loadColumns().get(0).name);
    }

    @Test
    public void getWithCommonParamsReadsTheGzipReply() {
        String xml = HttpUtils.fetchWithCommonParams("http://orderapp.example/webservice/appupdate.do?os=android");
        assertTrue(xml, xml.contains("<VERSIONSTATES>"));
    }
}
