package com.zaldara.infinitus.ui;

import static com.zaldara.infinitus.AppDriver.assertShows;
import static com.zaldara.infinitus.AppDriver.login;
import static com.zaldara.infinitus.AppDriver.tab;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.zaldara.infinitus.R;
import com.zaldara.infinitus.logicActivity.OrderMainActivity;
import com.zaldara.infinitus.logicActivity.ProductSearchActivity;
import com.zaldara.infinitus.logicActivity.ShoppingCartListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A new user from the launcher through language, region, the guide and login (stand-in user
 * 1001) into the main tabs, each tab's page loaded from the stand-in shop.
 */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    @Test
    public void newUserGoesThroughTheFirstRunScreensAndLoginIntoEveryTab() throws Exception {
        MainActivity main = login("1001", "1001pass");

        // each tab's page, and a text the page shows once loaded: column and category names from
        // the seed, or a string resource in the page's own language
        Object[][] tabs = {
                { TabHomeActivity.class, "公司新闻" },
                { ProductSearchActivity.class, "营养食品" },
                { ShoppingCartListActivity.class, R.string.tip_no_product_in_cart },
                { OrderMainActivity.class, R.string.all },
                { TabSettingActivity.class, "1001" } };
        for (int i = 0; i < tabs.length; i++) {
            Activity page = tab(main, i);
            assertEquals(tabs[i][0], page.getClass());
            assertShows(page, tabs[i][1]);
        }
    }
}
