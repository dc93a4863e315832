/*
 * Shared helpers that the feature tests import statically to move through the app as a user does:
 * launch, the first-run screens, login, then the tabs. Robolectric records the activities the app
 * starts but does not create them, so next takes each recorded intent and builds it. await and run
 * interleave real sleeps, which the background threads need, with idling of the paused main
 * looper. Every wait stops after about 10 s without failing, which leaves the verdict to the
 * caller's assert. The text helpers collect the visible TextViews of a window, so assertions match
 * what a user would read.
 */
package com.zaldara.infinitus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldara.infinitus.ui.AppHelperActivity;
import com.zaldara.infinitus.ui.LoginActivity;
import com.zaldara.infinitus.ui.MainActivity;
import com.zaldara.infinitus.ui.SettingLangActivity;
import com.zaldara.infinitus.ui.SettingRegionActivity;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Drives the app as a user would under Robolectric: starts what the app starts, lets its threads
 * and the main looper run, and reads the texts a screen shows.
 */
public final class AppDriver {

    /** Tab bar children of `main`, in tab order. */
    public static final int[] TABS = { R.id.view_tab_bar_mTabChildEvent, R.id.view_tab_bar_mTabChildDirectory,
            R.id.view_tab_bar_mTabChildLuckyon, R.id.view_tab_bar_mTabChildJetso,
            R.id.view_tab_bar_mTabChildMemberSetting };

    private AppDriver() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the manifest's launcher activity as a launcher does. */
    public static Activity launch() throws Exception {
        Application app = app();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // resolveActivity finds the manifest's launcher entry. Its class is set on the intent so
        // that Robolectric builds that class with the very intent a launcher would send.
        launch.setClassName(app, app.getPackageManager().resolveActivity(launch, 0).activityInfo.name);
        // setup takes the activity through create, start and resume until it is visible.
        return Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
    }

    /** From the launcher through the first-run screens to the login screen. */
    public static LoginActivity firstRun() throws Exception {
        launch();
        // Each step waits for the intent that the previous click started before it clicks that
        // screen's button.
        next(SettingLangActivity.class).findViewById(R.id.setlang_next).performClick();
        next(SettingRegionActivity.class).findViewById(R.id.setregion_next).performClick();
        next(AppHelperActivity.class).findViewById(R.id.page_app_helper_mBtnLogin).performClick();
        return next(LoginActivity.class);
    }

    /** From the launcher through the first-run screens and login into the main tabs. */
    public static MainActivity login(String account, String password) throws Exception {
        LoginActivity login = firstRun();
        ((EditText) login.findViewById(R.id.account)).setText(account);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
        return next(MainActivity.class);
    }

    /** The activity the app started last, created as the system would. */
    public static <T extends Activity> T next(Class<T> type) throws Exception {
        // A one-element array lets the lambda keep the intent it polled, because a lambda can only
        // capture effectively final locals.
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each call to next uses up one
        // start. A stray start left by an earlier step would be taken here and fail the class
        // check.
        await(() -> (started[0] = shadowOf(app()).getNextStartedActivity()) != null);
        assertNotNull("nothing started, expected " + type.getName(), started[0]);
        // Compares class names, so a wrong screen fails with both names in the message.
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** Clicks a tab and returns the page it shows (the top child of a tab's ActivityGroup). */
    public static Activity tab(MainActivity main, int index) throws Exception {
        main.findViewById(TABS[index]).performClick();
        // A tab first shows its ActivityGroup, which sets its child page later. The wait ends once
        // page no longer returns the group itself.
        await(() -> !(page(main) instanceof ActivityGroup));
        return page(main);
    }

    /** The page on screen inside the tab host. */
    public static Activity page(MainActivity main) {
        Activity page = main.getLocalActivityManager().getCurrentActivity();
        // Goes one level down only: a group that has a current child yields that child, and a
        // group with no child yet is returned as it is.
        if (page instanceof ActivityGroup && ((ActivityGroup) page).getLocalActivityManager().getCurrentActivity() != null) {
            page = ((ActivityGroup) page).getLocalActivityManager().getCurrentActivity();
        }
        return page;
    }

    /**
     * Cuts the app's HttpURLConnection calls off from the stand-in servers (through a proxy on a
     * closed port), or joins them again. Tests that cut it off join it again in `@After`.
     */
    public static void offline(boolean off) {
        if (off) {
            // Every plain HttpURLConnection is sent to this proxy and fails to connect. Clearing
            // both properties restores direct connections.
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", "9");
        } else {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    /** Lets the app's threads and the main looper run until the condition holds (10 s at most). */
    public static void await(Callable<Boolean> condition) throws Exception {
        // At most 200 rounds of 50 ms. The condition is checked before each round, so a condition
        // that already holds returns without running anything.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            run(50);
        }
    }

    /** Lets real time pass for the app's threads and the main looper's clock with it. */
    public static void run(long millis) throws InterruptedException {
        // Each 50 ms slice sleeps first, so worker threads make progress, then moves the main
        // looper on by the same time so its posted and delayed messages fire in step. run(120)
        // makes three slices, 150 ms in all.
        for (long t = 0; t < millis; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The message of the dialog the app shows now, or null. */
    public static String tip() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A dismissed dialog is still the latest one, hence the isShowing check.
        return dialog == null || !dialog.isShowing() ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    /** Waits until the activity shows the text (a String, or a string resource id) and checks it. */
    public static void assertShows(Activity page, Object text) throws Exception {
        await(() -> shows(page, text));
        // On failure the message lists every visible text of the window, showing what was on
        // screen instead.
        assertTrue(text + " not in " + texts(page.getWindow().getDecorView()), shows(page, text));
    }

    public static boolean shows(Activity page, Object text) {
        // An Integer is taken as a string resource id. Any other value must be a String, or the
        // cast throws.
        String expected = text instanceof Integer ? page.getString((Integer) text) : (String) text;
        return texts(page.getWindow().getDecorView()).indexOf(expected) >= 0;
    }

    /** The texts of the visible views under the view, one per line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        texts(view, out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                out.append(((TextView) view).getText()).append('\n');
            }
            // The loop condition also does the type check, so a view that is not a group adds no
            // children.
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
