package com.zaldara.infinitus.utils.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;


import com.zaldara.infinitus.bean.ArticleBean;
import com.zaldara.infinitus.bean.ItemRecord;
import com.zaldara.infinitus.bean.ListItem;
import com.zaldara.infinitus.bean.NumberName;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonParserTest {

    @Test
    public void infoListCarriesPageNumbersOnEveryArticle() {
        List<ArticleBean> list = JsonParser.parseInfoList("{\"pageNo\":2,\"pageTotal\":5,\"informations\":["
                + "{\"informationid\":7,\"informationSeq\":1,\"informationTitle\":\"A\",\"sPicUrl\":\"http://p/a.png\","
                + "\"url\":\"http://u/a\",\"date\":\"2014-01-02\"},"
                + "{\"informationid\":8,\"informationSeq\":2,\"informationTitle\":\"B\",\"sPicUrl\":\"\",\"url\":\"http://u/b\",\"date\":\"\"}]}");
        assertEquals(2, list.size());
        ArticleBean a = list.get(0);
        assertEquals(2, a.currentPage);
        assertEquals(5, a.totalPage);
        assertEquals(5, list.get(1).totalPage);
        assertEquals(7, a.id);
        assertEquals("A", a.title);
        assertEquals("http://p/a.png", a.picUrl);
        assertEquals("http://u/a", a.url);
        assertEquals("2014-01-02", a.date);
    }

    @Test
    public void columnsBannersAndSearchResults() {
        List<NumberName> columns = JsonParser.parseColumns("[{\"columnid\":3,\"columnname\":\"News\"}]");
        assertEquals(3, columns.get(0).number);
        assertEquals("News", columns.get(0).name);

        List<ItemRecord> banners = JsonParser.parseBanners("[{\"informationid\":4,\"picUrl\":\"http://p/b.png\","
                + "\"picSeq\":1,\"detailUrl\":\"http://u/b\",\"title\":\"Sale\"},"
                + "{\"informationid\":5,\"picUrl\":\"x\",\"picSeq\":2,\"detailUrl\":\"y\"}]");
        assertEquals("http://p/b.png", banners.get(0).title);
        assertEquals("http://u/b", banners.get(0).content);
        assertEquals("Sale", banners.get(0).extra);
        assertNull(banners.get(1).extra);

        List<ListItem> found = JsonParser.parseSearchResults("[{\"informationid\":9,\"informationSeq\":1,"
                + "\"informationTitle\":\"T\",\"sPicUrl\":\"s\",\"url\":\"http://u/t\",\"date\":\"d\"}]");
        assertEquals("T", found.get(0).title);
        assertEquals("http://u/t", found.get(0).imageUrl);
    }

    @Test
    public void malformedRepliesGiveNull() {
        assertNull(JsonParser.parseColumns("<html>"));
        assertNull(JsonParser.parseInfoList("[]"));
        assertNull(JsonParser.parseBanners("[{\"picUrl\":\"x\"}]"));
    }
}
