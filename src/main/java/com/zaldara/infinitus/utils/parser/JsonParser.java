package com.zaldara.infinitus.utils.parser;

import com.zaldara.infinitus.bean.ArticleBean;
import com.zaldara.infinitus.bean.ItemRecord;
import com.zaldara.infinitus.bean.ListItem;
import com.zaldara.infinitus.bean.NumberName;

import java.util.ArrayList;
import java.util.List;

import org.json.b;

public final class JsonParser {

    public static List<NumberName> parseColumns(String json) {

        List<NumberName> columns = null;
        try {
            columns = new ArrayList<NumberName>();

            org.json.a response = new org.json.a(json);
            int i = 0;
            while (i < response.a()) {
                b column = response.b(i++);
                NumberName item = new NumberName();

                item.number = column.d("columnid");
                item.name = column.h("columnname");
                columns.add(item);

            }

        } catch (Exception e) {
            e.printStackTrace();
            columns = null;
        }
        return columns;

    }

    public static List<ItemRecord> parseBanners(String json) {
        List<ItemRecord> ads = null;
        try {
            ads = new ArrayList<ItemRecord>();

            org.json.a response = new org.json.a(json);
            int i = 0;
            while (i < response.a()) {
                b advertisement = response.b(i++);
                ItemRecord item = new ItemRecord();

                item.type = advertisement.d("informationid");
                item.title = advertisement.h("picUrl");
                item.position = advertisement.d("picSeq");
                item.content = advertisement.h("detailUrl");
                if (advertisement.i("title"))
                    item.extra = advertisement.h("title");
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

            b data = new b(json);
            int pageNo = data.d("pageNo");
            int pageTotal = data.d("pageTotal");
            org.json.a response = data.e("informations");
            int i = 0;

            while (i < response.a()) {
                b article = response.b(i++);
                ArticleBean article0 = new ArticleBean();

                article0.currentPage = pageNo;
                article0.totalPage = pageTotal;
                article0.id = article.d("informationid");
                article0.seq = article.d("informationSeq");
                article0.title = article.h("informationTitle");
                article0.picUrl = article.h("sPicUrl");
                article0.url = article.h("url");
                article0.date = article.h("date");
                infos.add(article0);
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

            org.json.a response = new org.json.a(json);

            int i = 0;
            while (i < response.a()) {
                b item = response.b(i++);
                ListItem listItem = new ListItem();

                listItem.type = item.d("informationid");
                listItem.index = item.d("informationSeq");
                listItem.title = item.h("informationTitle");
                listItem.subtitle = item.h("sPicUrl");
                listItem.imageUrl = item.h("url");
                listItem.link = item.h("date");
                list.add(listItem);

            }


        } catch (Exception e) {
            e.printStackTrace();
            list = null;
        }
        return list;

    }
}
