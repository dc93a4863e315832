/*
 * Exercises the home tab: columns loaded from the shop as tabs above a ViewPager, one HomeFragment
 * per page with an XListView of articles, and the info search screen. Helpers reach the current
 * page's list through the pager's FragmentStatePagerAdapter and render every adapter row to read
 * its text. Other helpers send synthetic touch drags and draw frames so that scrolls and paging
 * settle as on a device. Network failure is toggled with offline, and online switches it back
 * after every test.
 */
package com.zaldara.infinitus.ui;

import static com.zaldara.infinitus.AppDriver.app;
import static com.zaldara.infinitus.AppDriver.await;
import static com.zaldara.infinitus.AppDriver.assertShows;
import static com.zaldara.infinitus.AppDriver.launch;
import static com.zaldara.infinitus.AppDriver.login;
import static com.zaldara.infinitus.AppDriver.next;
import static com.zaldara.infinitus.AppDriver.offline;
import static com.zaldara.infinitus.AppDriver.page;
import static com.zaldara.infinitus.AppDriver.run;
import static com.zaldara.infinitus.AppDriver.shows;
import static com.zaldara.infinitus.AppDriver.tab;
import static com.zaldara.infinitus.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.zaldara.infinitus.R;
import com.zaldara.infinitus.webview.WebViewActivity;
import com.zaldara.infinitus.widget.XListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;

/**
 * The home tab: the stand-in shop's columns as tabs over a pager, one page of articles per
 * column, and the info search behind its search icon.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    @After
    public void online() {
        offline(false);
    }

    @Test
    public void aFailedLoadOffersReloadWhichShowsTheColumnsOfTheChosenLanguage() throws Exception {
        // Offline from the very first launch, so the home tab's initial column request fails and
        // its failure dialog appears.
        offline(true);
        launch();
        SettingLangActivity lang = next(SettingLangActivity.class);
        lang.findViewById(R.id.tablerow_tw).performClick();
        lang.findViewById(R.id.setlang_next).performClick();
        next(SettingRegionActivity.class).findViewById(R.id.setregion_next).performClick();
        next(AppHelperActivity.class).findViewById(R.id.page_app_helper_mBtnLogin).performClick();
        // Entering as a guest is enough, since the home tab is reachable without an account.
        next(LoginActivity.class).findViewById(R.id.without_login).performClick();
        MainActivity main = next(MainActivity.class);
        Activity home = page(main);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(home.getString(R.string.tip_obtain_column_fail),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        offline(false);
        home.findViewById(R.id.button_reload).performClick();
        // Reload must bring the columns in the tw language chosen earlier in this test.
        for (String column : new String[] { "公司新聞", "健康資訊", "活動" }) {
            assertShows(home, column);
        }
        ViewPager pager = (ViewPager) home.findViewById(R.id.vPager);
        assertEquals(3, pager.getAdapter().getCount());
        // each column is a page: its tab brings the column's articles
        home.findViewById(R.id.layout_column_bar).findViewWithTag(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertShows(home, "冬季養生");
    }

    /** The list of the column on screen. */
    static XListView list(Activity home) {
        ViewPager pager = (ViewPager) home.findViewById(R.id.vPager);
        // Takes the adapter's item at the current index as a HomeFragment and reads its listView
        // field. This only holds while the pager's adapter is a FragmentStatePagerAdapter of
        // HomeFragment pages.
        return ((HomeFragment) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem())).listView;
    }

    /** The texts of every row of the list on screen, as scrolling through it shows them. */
    static String rows(Activity home) {
        XListView list = list(home);
        StringBuilder out = new StringBuilder();
        // Each row, including the last load-more row, is built with a null convertView, so rows
        // off screen are read as well as those on it.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.append(texts(list.getAdapter().getView(i, null, list)));
        }
        return out.toString();
    }

    /** The list's last row, "load more". */
    static View footer(XListView list) {
        // The last position, count - 1, is where the adapter keeps the load-more row.
        return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }

    /** Draws the screen for a while, as the host does each frame, so that scrolls settle. */
    static void frames(Activity page) throws Exception {
        // A 480x800 ARGB_8888 bitmap gives the decor view something to draw into. Drawing is what
        // drives the pending computeScroll steps of the pager and the lists.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        // 30 frames of 50 ms each let about 1.5 s of queued work run.
        for (int i = 0; i < 30; i++) {
            run(50);
            page.getWindow().getDecorView().draw(canvas);
        }
    }

    /** Drags the list down from its top and lets go, a frame between moves. */
    public static void pullDown(XListView list) throws Exception {
        // All events share the down time t, and each move's event time is t + y. The drag
        // therefore goes from y 100 to y 700 in 12 moves of 50 px and lets go at t + 800.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 150; y <= 700; y += 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
            // Running queued work between moves lets the list react to each step of the drag, as
            // it would between real touch frames.
            run(50);
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, 100, 700, 0));
    }

    @Test
    public void aColumnShowsItsBannerAndPagesOfArticlesRefreshedFromTheCacheWhileFresh() throws Exception {
        Activity home = tab(login("1001", "1001pass"), 0);
        assertShows(home, "新门店开业"); // banner caption and first article
        // A title from beyond page 1 must be absent until load more is used.
        assertTrue(rows(home).contains("会员积分说明")); // sixth article, end of page 1
        assertFalse(rows(home).contains("手机下单指南"));

        // load more, up to the last page
        XListView list = list(home);
        View footer = footer(list);
        footer.performClick();
        await(() -> rows(home).contains("十一月优惠"));
        assertTrue(rows(home).contains("手机下单指南"));
        // After the last page the footer loses its click listener, so no further load can be
        // requested.
        assertFalse("load more after the last page", footer.hasOnClickListeners());

        // pull to refresh, with the shop out of reach: banners and page 1 come from the cache
        offline(true);
        pullDown(list);
        // A refresh replaces the list with page 1 only, so the last page's title disappears even
        // though the data came from the cache, and the footer becomes clickable again.
        await(() -> !rows(home).contains("十一月优惠"));
        assertFalse(rows(home).contains("十一月优惠"));
        assertTrue(rows(home).contains("会员积分说明"));
        assertTrue(footer.hasOnClickListeners());
        offline(false);

        // a page swiped out of reach (three columns) shows again when it comes back
        ViewPager pager = (ViewPager) home.findViewById(R.id.vPager);
        home.findViewById(R.id.layout_column_bar).findViewWithTag(2).performClick();
        // frames lets the paging scroll finish before the page contents are checked.
        frames(home);
        assertShows(home, "台北健走活动");
        assertFalse(shows(home, "新门店开业"));
        home.findViewById(R.id.layout_column_bar).findViewWithTag(0).performClick();
        frames(home);
        assertEquals(0, pager.getCurrentItem());
        assertShows(home, "新门店开业");
    }

    @Test
    public void failedLoadsOfMoreArticlesOrOfAColumnCanBeTriedAgain() throws Exception {
        Activity home = tab(login("1001", "1001pass"), 0);
        assertShows(home, "新门店开业");
        offline(true);
        footer(list(home)).performClick();
        // A fixed second gives the failing request time to end, because a failed load-more leaves
        // nothing visible to wait for.
        run(1000);
        offline(false);
        footer(list(home)).performClick();
        await(() -> rows(home).contains("十一月优惠"));
        assertTrue("page 2 after a failed try", rows(home).contains("十一月优惠"));

        offline(true);
        // The third column's first load fails while offline, so its page shows the request-failed
        // tip and a reload button.
        home.findViewById(R.id.layout_column_bar).findViewWithTag(2).performClick();
        frames(home);
        assertShows(home, R.string.tip_request_fail);
        // The reload button is looked up from the current list's parent, so it is this column's
        // button and not one with the same id on another page.
        offline(false);
        ((View) list(home).getParent()).findViewById(R.id.reloadButton).performClick();
        assertShows(home, "台北健走活动");
    }

    @Test
    public void comingBackToTheHomeTabKeepsItsPagesUnlessTheLanguageChanged() throws Exception {
        MainActivity main = login("1001", "1001pass");
        Activity home = tab(main, 0);
        assertShows(home, "新门店开业");
        footer(list(home)).performClick();
        await(() -> rows(home).contains("十一月优惠"));

        // Switching to settings and back must not reload the home tab; otherwise page 2 would be
        // gone.
        tab(main, 4);
        tab(main, 0);
        assertTrue("loaded pages kept", rows(home).contains("十一月优惠"));

        tab(main, 4).findViewById(R.id.set).performClick();
        LangSettingActivity settings = next(LangSettingActivity.class);
        settings.findViewById(R.id.langft).performClick();
        // Choosing langft and going back changes the language, so the home tab must reload its
        // columns in the new language.
        settings.findViewById(R.id.back).performClick();
        assertShows(tab(main, 0), "公司新聞");
    }

    @Test
    public void eachColumnShowsItsOwnArticlesAfterTheSystemRecreatesTheTabs() throws Exception {
        MainActivity main = login("1001", "1001pass");
        assertShows(tab(main, 0), "新门店开业");
        // as on turning the device: the tabs are saved and made again from what was saved
        Bundle state = new Bundle();
        // Saves main's state as the system does before recreating it, then builds a new
        // MainActivity from that bundle, so the tab pages are restored from saved state rather
        // than opened fresh.
        ShadowInstrumentation.getInstrumentation().callActivityOnSaveInstanceState(main, state);
        Activity home = page(Robolectric.buildActivity(MainActivity.class, new Intent(app(), MainActivity.class)).setup(state).get());
        assertShows(home, "新门店开业");
        // Each restored page must still be bound to its own column: tab 1 must show column 1's
        // articles, not column 0's.
        home.findViewById(R.id.layout_column_bar).findViewWithTag(1).performClick();
        frames(home);
        assertShows(home, "冬季养生");
    }

    @Test
    public void infoSearchFindsTitlesAndTipsOnBlankKeywordsAndEmptyResults() throws Exception {
        tab(login("1001", "1001pass"), 0).findViewById(R.id.searchicon).performClick();
        HomeInfoSearchActivity search = next(HomeInfoSearchActivity.class);
        EditText input = (EditText) search.findViewById(R.id.input);
        ListView results = (ListView) search.findViewById(R.id.listview);

        // a blank keyword starts no search; the field keeps its tip
        input.setText("  ");
        search.findViewById(R.id.search).performClick();
        // If a search had started, it would show within half a second. The progress bar staying
        // GONE and no dialog appearing show that none did.
        run(500);
        assertEquals(search.getString(R.string.tip_enter_keyword), input.getHint().toString());
        assertEquals(View.GONE, search.findViewById(R.id.progressBar).getVisibility());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // typed and entered: the matching titles, and a result opens its page
        input.setText("会员");
        // Enter is sent as a down and up pair, the path a keyboard takes, instead of using the
        // search button.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertShows(search, "年度会员大会");
        assertShows(search, "会员积分说明");
        assertFalse(shows(search, "新门店开业"));
        // Each result row holds two results, list_item_home1 and list_item_home2. Here the second
        // one opens its page, with the title and picture passed as extras.
        results.getChildAt(0).findViewById(R.id.list_item_home2).performClick();
        Intent right = next(WebViewActivity.class).getIntent();
        assertEquals("http://orderapp.example/info/106.html?lang=CN", right.getStringExtra("URL_KEY"));
        // what the page shares: the result's title and picture
        assertEquals("会员积分说明", right.getStringExtra("TITLE_KEY"));
        assertEquals("http://orderapp.example/pic/info106.png", right.getStringExtra("PICURL_KEY"));
        results.getChildAt(0).findViewById(R.id.list_item_home1).performClick();
        assertEquals("年度会员大会", next(WebViewActivity.class).getIntent().getStringExtra("TITLE_KEY"));

        // nothing found: the tip
        input.setText("zzz");
        search.findViewById(R.id.search).performClick();
        // An empty result is reported through an alert dialog, not through an empty list.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(search.getString(R.string.tip_search_result_is_empty),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }
}
