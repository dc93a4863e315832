/*
 * Covers what the app runs besides its screens: the update dialog and its download, the push
 * service and the notification it shows, the base screen's buttons, and the exit tip on back. A
 * system property makes the stubbed version check report a newer release, and restore clears it
 * along with the touch mode after every test. The push helper reads the push server's JSON
 * replies, so a test can wait for registration, send a message and check its acknowledgement.
 */
package com.zaldara.infinitus.ui;

import static com.zaldara.infinitus.AppDriver.app;
import static com.zaldara.infinitus.AppDriver.await;
import static com.zaldara.infinitus.AppDriver.login;
import static com.zaldara.infinitus.AppDriver.next;
import static com.zaldara.infinitus.AppDriver.run;
import static com.zaldara.infinitus.AppDriver.tab;
import static com.zaldara.infinitus.AppDriver.tip;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.zaldara.base.BaseActivity;
import com.zaldara.base.push.NettyService;
import com.zaldara.base.util.DeviceIdUtil;
import com.zaldara.base.util.LanguageUtil;
import com.zaldara.base.webview.WebViewActivity;
import com.zaldara.infinitus.R;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

/** What the app runs besides its screens: the update check, push, the base screen, leaving. */
@RunWith(RobolectricTestRunner.class)
public class AppServicesTest {

    @After
    public void restore() {
        // Clearing the property means later tests see no newer version and get no update dialog.
        System.clearProperty("stubs.version.newest");
        ShadowInstrumentation.getInstrumentation().setInTouchMode(false);
    }

    @Test
    public void homeTabOffersAnUpdateWhichDownloadsThePackageAndOpensTheInstaller() throws Exception {
        // Version 1.1 is newer than the installed 1.0, so logging in opens the update dialog.
        System.setProperty("stubs.version.newest", "1.1");
        login("1001", "1001pass");
        // Another dialog can be the latest one first, so the wait also requires the update_confirm
        // button.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.update_confirm) != null);
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertEquals("1.1", ((TextView) update.findViewById(R.id.update_uninstalled_version)).getText().toString());
        // the installed version as the version screen names it; no forced-update tip
        assertEquals("1.0", ((TextView) update.findViewById(R.id.update_installed_version)).getText().toString());
        assertEquals(View.GONE, update.findViewById(R.id.update_forced_tips).getVisibility());

        update.findViewById(R.id.update_confirm).performClick();
        Intent[] install = new Intent[1];
        // A lambda can only capture effectively final locals, so the started intent is written
        // into a one-element array.
        await(() -> (install[0] = shadowOf(app()).getNextStartedActivity()) != null);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        try (InputStream served = new URL("http://orderapp.example/download/ExampleApp.apk").openStream()) {
            // The installer must receive exactly the package the server serves, byte for byte.
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(Paths.get(install[0].getData().getPath())));
        }
    }

    @Test
    public void pushServiceTheAppStartsShowsAPushWhoseTapOpensTheBaseScreenAndItsButtons() throws Exception {
        // The app has already started NettyService; the test builds the service from that same
        // intent.
        Intent started = shadowOf(app()).getNextStartedService();
        assertEquals(NettyService.class.getName(), started.getComponent().getClassName());
        ServiceController<NettyService> service = Robolectric.buildService(NettyService.class, started).create().startCommand(0, 1);
        try {
            String device = DeviceIdUtil.getUniqueId();
            // The device appears in the push server's list only once the service has registered.
            await(() -> push("devices").has(device));
            // The send reply maps the device to the id of the message it was given.
            int id = push("send?title=t&content=Sale+today&device=" + device).getInt(device);
            NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
            await(() -> shadowOf(manager).getNotification(0) != null);
            Notification shown = shadowOf(manager).getNotification(0);
            assertEquals("Sale today", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)));
            await(() -> push("acks").optJSONArray(device) != null);
            JSONArray acks = push("acks").getJSONArray(device);
            // The last acknowledged id must be this message's id, which proves the service
            // confirmed what it showed.
            assertEquals(id, acks.getInt(acks.length() - 1));
            shown.contentIntent.send();
        } finally {
            // The service is destroyed even when an assertion fails, so it does not outlive the
            // test.
            service.destroy();
        }
        BaseActivity base = next(BaseActivity.class);

        base.findViewById(R.id.manual_update).performClick();
        // The version property is unset here, so a manual check finds nothing newer and shows the
        // last-version tip.
        await(() -> base.getString(R.string.last_version).equals(tip()));
        assertEquals(base.getString(R.string.last_version), tip());

        // Starting from CN, each press toggles the language: first to EN along with an English
        // locale, then back to CN.
        LanguageUtil.setLanguage("CN");
        base.findViewById(R.id.switch_language).performClick();
        assertEquals("EN", LanguageUtil.getLanguage());
        assertEquals(Locale.ENGLISH, app().getResources().getConfiguration().locale);
        base.findViewById(R.id.switch_language).performClick();
        assertEquals("CN", LanguageUtil.getLanguage());

        base.findViewById(R.id.webview).performClick();
        WebViewActivity web = next(WebViewActivity.class);
        // The web view button opens WebViewActivity with a fixed page loaded.
        assertEquals("http://xuan.3g.cn", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void backAtATabsRootShowsTheExitTip() throws Exception {
        // a phone's user touches the screen: no view that only keys can reach holds the focus
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        MainActivity main = login("1001", "1001pass");
        for (int i : new int[] { 0, 1, 4 }) {
            Activity page = tab(main, i);
            // Resetting the toasts ensures the toast read below comes from this tab's back press.
            ShadowToast.reset();
            // the key reaches the page the user sees, once: a second press would end the JVM
            page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            // Lets the app handle the key before the latest toast is read.
            run(50);
            assertEquals("tab " + i, page.getString(R.string.tip_click_exit), ShadowToast.getTextOfLatestToast());
            // A single press only warns: neither the tab page nor the main screen may be
            // finishing.
            assertTrue(!page.isFinishing() && !main.isFinishing());
        }
    }

    /**
     * Fetches the given push server call and parses the UTF-8 reply as a JSON object.
     */
    private static JSONObject push(String call) throws Exception {
        try (InputStream in = new URL("http://push-server.example/push/" + call).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
