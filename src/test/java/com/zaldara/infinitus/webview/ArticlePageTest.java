/*
 * Drives the app from login to the article page under Robolectric, using AppDriver's login, tab,
 * next and offline helpers. The home and web helpers find the home tab and the page's WebView. The
 * load helper asks the page's WebViewClient for a URL the way the WebView would, so the cache test
 * sees exactly what the client serves. The tests cover the loaded address and the text size, the
 * page cache and its clearing, and the share panel.
 */
package com.zaldara.infinitus.webview;

import static com.zaldara.infinitus.AppDriver.assertShows;
import static com.zaldara.infinitus.AppDriver.login;
import static com.zaldara.infinitus.AppDriver.next;
import static com.zaldara.infinitus.AppDriver.offline;
import static com.zaldara.infinitus.AppDriver.tab;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import com.tencent.mm.algorithm.MD5;
import com.zaldara.infinitus.R;
import com.zaldara.infinitus.ui.LangSettingActivity;
import com.zaldara.infinitus.ui.MainActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The article page opened from the home tab: its page, text size, page cache and share panel. */
@RunWith(RobolectricTestRunner.class)
public class ArticlePageTest {

    /**
     * Runs after every test, whether it passes or fails. A test that stops between offline(true)
     * and offline(false), as the cache test can, therefore never leaves the next test offline.
     */
    @After
    public void online() {
        offline(false);
    }

    /** Logs in and opens the home tab with its first column loaded. */
    static Activity home(MainActivity main) throws Exception {
        Activity home = tab(main, 0);
        // The column's first headline must show before callers click its banner or list items, so
        // a failure here points at the home tab rather than at a missing view.
        assertShows(home, "新门店开业");
        return home;
    }

    static WebView web(Activity page) {
        // The cast fails with ClassCastException if R.id.webView names something other than a
        // WebView in the page's layout.
        return (WebView) page.findViewById(R.id.webView);
    }

    /** What the page's client hands the WebView for the URL, as the WebView asks it for each file. */
    static String load(WebViewActivity page, String url) throws Exception {
        WebViewClient client = shadowOf(web(page)).getWebViewClient();
        // A null answer means the client leaves the request to the WebView's own loading, and load
        // reports that as null.
        WebResourceResponse file = client.shouldInterceptRequest(web(page), url);
        // The whole body is read and decoded as UTF-8 so the Chinese headline can be searched in
        // it; InputStream.readAllBytes needs Java 9 or later.
        return file == null ? null : new String(file.getData().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void bannerAndArticleOpenTheirPageAndTheChosenTextSizeIsKept() throws Exception {
        Activity home = home(login("1001", "1001pass"));
        home.findViewById(R.id.bannerimage).performClick();
        WebViewActivity page = next(WebViewActivity.class);
        assertShows(page, R.string.info_detail);
        // The banner opens info 101, and the list's second item below opens info 102, each with
        // lang=CN on the address.
        assertEquals("http://orderapp.example/info/101.html?lang=CN", shadowOf(web(page)).getLastLoadedUrl());
        // what the page shares: the banner's title and picture
        assertEquals("新门店开业", page.getIntent().getStringExtra("TITLE_KEY"));
        assertEquals("http://orderapp.example/pic/banner101.png", page.getIntent().getStringExtra("PICURL_KEY"));

        page.findViewById(R.id.textsize).performClick();
        ListView sizes = (ListView) page.textSizePopup.getContentView();
        // The row view comes from the adapter, so the click does not rely on the popup's list
        // having laid out any children. Row 0 is expected to give LARGER.
        sizes.performItemClick(sizes.getAdapter().getView(0, null, sizes), 0, 0);
        assertEquals(WebSettings.TextSize.LARGER, web(page).getSettings().getTextSize());
        page.findViewById(R.id.back).performClick();

        home.findViewById(R.id.list_item_home2).performClick();
        page = next(WebViewActivity.class);
        assertEquals("http://orderapp.example/info/102.html?lang=CN", shadowOf(web(page)).getLastLoadedUrl());
        // This is a new WebViewActivity, so LARGER here shows that the choice outlives the page it
        // was made on.
        assertEquals(WebSettings.TextSize.LARGER, web(page).getSettings().getTextSize());
    }

    @Test
    public void thePageCacheServesThePageUntilTheCacheIsCleared() throws Exception {
        MainActivity main = login("1001", "1001pass");
        home(main).findViewById(R.id.list_item_home1).performClick();
        WebViewActivity page = next(WebViewActivity.class);
        // The page's own address, loaded again below through the client, both online and offline.
        String url = shadowOf(web(page)).getLastLoadedUrl();
        assertTrue(load(page, url).contains("新门店开业"));
        // the page's picture is kept under its address's MD5, all 32 digits
        String picture = "http://orderapp.example/pic/info101.png";
        // The result is ignored; the check below only expects the picture's cache file to exist
        // after this load.
        load(page, picture);
        // getBytes uses the default charset, which gives the same bytes as UTF-8 for this ASCII
        // address. The file is named by their md5Hex inside WebCacheManager's cache directory.
        assertTrue(new File(WebCacheManager.getInstance().getCacheDir(), MD5.md5Hex(picture.getBytes())).exists());

        offline(true);
        assertTrue("the second load comes from the cache", load(page, url).contains("新门店开业"));
        // Tab 4 holds the settings entry that opens LangSettingActivity, whose clear_cache button
        // must empty the cache the page reads from.
        tab(main, 4).findViewById(R.id.set).performClick();
        next(LangSettingActivity.class).findViewById(R.id.clear_cache).performClick();
        // Still offline, so once the cache is cleared there is nothing to serve and load gives
        // null.
        assertNull("cleared: the page needs the shop again", load(page, url));
        offline(false);
        // Back online, the client fetches the page again.
        assertTrue(load(page, url).contains("新门店开业"));
    }

    @Test
    public void theShareButtonListsThePlatformsInOrderAndAChoiceRunsThePlatformsListener() throws Exception {
        home(login("1001", "1001pass")).findViewById(R.id.list_item_home2).performClick();
        WebViewActivity page = next(WebViewActivity.class);
        String[] expected = { "WeChat", "WeChat Moments", "Sina Weibo", "Facebook", "Twitter" };
        // Each pair is a label to tap and the toast expected after the tap. Robolectric's package
        // manager has neither app installed, so both taps end in the not-installed message.
        for (String[] choice : new String[][] { { "Facebook", "sorry, you haven't installed facebook yet." },
                { "WeChat", "你还没有安装微信" } }) {
            page.findViewById(R.id.share).performClick();
            // The panel is opened again each round and getLatestAlertDialog returns the newest
            // one, so each round checks a fresh panel.
            AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
            CharSequence[] items = shadowOf(panel).getItems();
            // assertArrayEquals calls equals on each expected String, so the panel's items must be
            // String objects and not another CharSequence type.
            assertArrayEquals(expected, items);
            // The index is looked up in the item list, so the tap finds its label by text rather
            // than by a fixed position.
            shadowOf(panel).clickOnItem(java.util.Arrays.asList(items).indexOf(choice[0]));
            assertEquals(choice[1], ShadowToast.getTextOfLatestToast());
        }
    }
}
