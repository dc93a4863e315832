/*
 * Checks the settings tab of a logged-in MainActivity and the screens it opens: language and area,
 * font size and cache clearing, help images, and sign out. The open and close helpers stand in for
 * the system's lifecycle calls. open pauses MainActivity once LangSettingActivity starts; close
 * destroys that screen and then resumes MainActivity. What the tabs show is checked only after
 * that resume, so every test pairs open with close in that order.
 */
package com.zaldara.infinitus.ui;

import static com.zaldara.infinitus.AppDriver.app;
import static com.zaldara.infinitus.AppDriver.assertShows;
import static com.zaldara.infinitus.AppDriver.await;
import static com.zaldara.infinitus.AppDriver.login;
import static com.zaldara.infinitus.AppDriver.next;
import static com.zaldara.infinitus.AppDriver.run;
import static com.zaldara.infinitus.AppDriver.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.zaldara.base.BaseApplication;
import com.zaldara.base.cache.HttpCache;
import com.zaldara.base.util.AreaPrefs;
import com.zaldara.infinitus.R;
import com.zaldara.infinitus.webview.WebCacheManager;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

/** The settings tab and the screens it opens: language, area, font size, cache, help, sign out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTabTest {

    @Test
    public void languageChosenInSettingsRelabelsItTheTabBarAndTheTabPages() throws Exception {
        MainActivity main = login("1001", "1001pass");
        Activity settings = tab(main, 4);
        // Each row holds the option's id, then the expected text on the settings screen, on the
        // tab bar and on the settings tab page. English comes first, so the second pass must
        // relabel everything away from it.
        Object[][] languages = { { R.id.langen, "Settings", "News", "Feedback" }, { R.id.langjt, "设置", "资讯", "意见反馈" } };
        for (Object[] lang : languages) {
            LangSettingActivity screen = open(main, settings);
            // The settings screen must relabel itself at once, before it is closed.
            screen.findViewById((Integer) lang[0]).performClick();
            assertShows(screen, lang[1]);
            close(main, screen);
            assertShows(main, lang[2]);
            assertShows(settings, lang[3]);
        }
    }

    @Test
    public void areaChangesAfterItsConfirmationAndCancelRestoresTheMarks() throws Exception {
        MainActivity main = login("1001", "1001pass");
        Activity settings = tab(main, 4);
        LangSettingActivity screen = open(main, settings);
        // Clicking an area marks it at once but asks for confirmation first, and the stored area
        // does not change yet.
        screen.findViewById(R.id.areahk).performClick();
        assertEquals(View.VISIBLE, screen.hkCheck.getVisibility());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(R.string.tip_change_local), shadowText(dialog));
        // Cancel moves the mark back to the current area TW and leaves the stored area as it was.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        run(50);
        assertEquals(View.VISIBLE, screen.twCheck.getVisibility());
        assertEquals(View.INVISIBLE, screen.hkCheck.getVisibility());
        assertEquals("TW", AreaPrefs.getArea());

        screen.findViewById(R.id.areaml).performClick();
        // Confirming stores ML and moves the mark to it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        run(50);
        assertEquals("ML", AreaPrefs.getArea());
        assertEquals(View.VISIBLE, screen.mlCheck.getVisibility());
        assertEquals(View.INVISIBLE, screen.twCheck.getVisibility());

        // signing out shows the login screen, with the account and the new area
        close(main, screen);
        // Signing out finishes the tabs and opens login with the account kept and the newly chosen
        // area shown.
        settings.findViewById(R.id.more_logout).performClick();
        assertTrue(main.isFinishing());
        LoginActivity login = next(LoginActivity.class);
        assertEquals("1001", ((EditText) login.findViewById(R.id.account)).getText().toString());
        assertShows(login, "马来西亚");
    }

    @Test
    public void fontSizeIsKeptAndClearCacheEmptiesTheHttpPageAndImageCaches() throws Exception {
        await(() -> BaseApplication.noticeCount > 0);
        MainActivity main = login("1001", "1001pass");
        File http = new File(app().getCacheDir(), "http_cache");
        File images = new File(app().getCacheDir(), "images");
        // The http and image caches on disk, and the image memory cache, must all hold something
        // first, so that their being empty later shows the clear worked.
        await(() -> http.list() != null && http.list().length > 0 && images.list() != null && images.list().length > 0);
        assertFalse(BaseApplication.imageOptions.getMemoryCache().isEmpty());
        Activity settings = tab(main, 4);

        LangSettingActivity screen = open(main, settings);
        // infobig picks the large font. It is checked only at the end, after the screen is
        // reopened, to show the choice was stored.
        screen.findViewById(R.id.infobig).performClick();
        // The web cache session time is read before the clear, as 0 if no manager exists yet, so
        // the later check shows that the clear started a new session.
        long session = WebCacheManager.getInstance() == null ? 0 : WebCacheManager.getInstance().getSessionTime();
        run(10);
        screen.findViewById(R.id.clear_cache).performClick();
        Dialog deleting = ShadowDialog.getLatestDialog();
        // While the deleting dialog is still showing, the caches are already empty. The dialog is
        // dismissed within the following 900 ms.
        assertTrue(deleting.isShowing());
        assertEquals(0, http.list().length);
        assertEquals(0, images.list().length);
        assertTrue(BaseApplication.imageOptions.getMemoryCache().isEmpty());
        assertTrue(WebCacheManager.getInstance().getSessionTime() > session);
        run(900);
        assertFalse(deleting.isShowing());
        close(main, screen);

        // Reopening reads the font size back: the big mark is shown and the middle one hidden.
        screen = open(main, settings);
        assertEquals(View.VISIBLE, screen.bigCheck.getVisibility());
        assertEquals(View.INVISIBLE, screen.midCheck.getVisibility());
    }

    @Test
    public void eachHelpEntryOpensItsImages() throws Exception {
        MainActivity main = login("1001", "1001pass");
        tab(main, 4).findViewById(R.id.help).performClick();
        HelpActivity help = next(HelpActivity.class);
        // Each pair is a help entry's id and the number of images it opens.
        int[][] entries = { { R.id.helpinfo, 2 }, { R.id.findproduct, 4 }, { R.id.buyproduct, 2 }, { R.id.dingdanstate, 1 },
                { R.id.managedingdan, 2 }, { R.id.manageaddress, 4 } };
        for (int[] entry : entries) {
            help.findViewById(entry[0]).performClick();
            AppHelperActivity images = next(AppHelperActivity.class);
            assertEquals(entry[1], images.mViewPager.getAdapter().getCount());
            assertTrue(FirstRunTest.shows(images.mViewPager, images.mImageIds[0]));
            // The help images use the same guide screen as the first run, but here its login
            // button stays hidden.
            assertEquals(View.INVISIBLE, images.mLoginButton.getVisibility());
        }
    }

    /** Opens the language and area settings from the settings tab; the tabs go to the back. */
    private static LangSettingActivity open(MainActivity main, Activity settings) throws Exception {
        settings.findViewById(R.id.set).performClick();
        LangSettingActivity screen = next(LangSettingActivity.class);
        // Pauses main by hand, as starting another activity would. close must resume it later.
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(main);
        return screen;
    }

    /** Back on the settings screen: it ends and the tabs come to the front again. */
    private static void close(MainActivity main, LangSettingActivity screen) {
        screen.findViewById(R.id.back).performClick();
        assertTrue(screen.isFinishing());
        // Destroys the finished screen and then resumes main, the order in which the tabs would
        // come back to the front.
        ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(screen);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(main);
    }

    private static String shadowText(AlertDialog dialog) {
        // String.valueOf turns a null message into the text "null" instead of throwing.
        return String.valueOf(org.robolectric.Shadows.shadowOf(dialog).getMessage());
    }
}
