/*
 * Drives the settings tab through the feedback form and the version screen, using AppDriver's
 * static helpers to log in, switch tabs, pick up the next started activity and run or wait on
 * queued work. Every test logs in and reaches settings as tab index 4. Network failure is switched
 * with AppDriver.offline, and the newest published version is set through the system property
 * stubs.version.newest. Both settings are global and outlive a test, so restore puts them back
 * after each one, whether it passed or failed.
 */
package com.zaldara.infinitus.ui;

import static com.zaldara.infinitus.AppDriver.assertShows;
import static com.zaldara.infinitus.AppDriver.await;
import static com.zaldara.infinitus.AppDriver.login;
import static com.zaldara.infinitus.AppDriver.next;
import static com.zaldara.infinitus.AppDriver.run;
import static com.zaldara.infinitus.AppDriver.tab;
import static com.zaldara.infinitus.AppDriver.tip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.zaldara.infinitus.AppDriver;
import com.zaldara.infinitus.R;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Feedback and the version screen, opened from the settings tab. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackVersionTest {

    /**
     * Runs even when a test fails, so an offline switch or a newer version left set cannot carry
     * into later tests.
     */
    @After
    public void restore() {
        AppDriver.offline(false);
        System.clearProperty("stubs.version.newest");
    }

    @Test
    public void feedbackIsSentRefusedWhenBlankAndTellsAFailure() throws Exception {
        Activity settings = tab(login("1001", "1001pass"), 4);
        settings.findViewById(R.id.feedback).performClick();
        MailFeedbackActivity feedback = next(MailFeedbackActivity.class);

        // Whitespace alone counts as blank. After a short wait the button must still be clickable,
        // with no progress shown and no tip, which shows that no send was started.
        feedback.feedbackInput.setText("   ");
        feedback.sendButton.performClick();
        run(200);
        assertTrue(feedback.sendButton.isClickable() && feedback.progressBar.getVisibility() != View.VISIBLE);
        assertNull(tip());

        // Offline, so this send fails. The button becomes clickable again, and the typed text is
        // left in place for a retry.
        AppDriver.offline(true);
        feedback.feedbackInput.setText("More payment options, please");
        feedback.sendButton.performClick();
        await(() -> tip() != null);
        assertEquals(feedback.getString(R.string.tip_feddback_upload_fail), tip());
        assertTrue(feedback.sendButton.isClickable());
        // The failure dialog is dismissed before retrying, so the success dialog that follows can
        // be told apart from it.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        // No text is typed again: the failed send left the input as it was, so this click resends
        // the same feedback.
        AppDriver.offline(false);
        feedback.sendButton.performClick();
        await(() -> tip() != null);
        assertEquals(feedback.getString(R.string.tip_feddback_upload_success), tip());
        // Confirming the success dialog closes the feedback screen. The 50 ms run lets the finish
        // be processed before the check.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        run(50);
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void versionScreenRetriesAFailedLoadAndShowsTheAppIsTheLatest() throws Exception {
        Activity settings = tab(login("1001", "1001pass"), 4);
        // Offline before the click, so the screen's first load fails and the reload prompt is
        // shown instead of version details.
        AppDriver.offline(true);
        settings.findViewById(R.id.version).performClick();
        VersionManageActivity version = next(VersionManageActivity.class);
        assertShows(version, R.string.click_to_reload);

        AppDriver.offline(false);
        version.findViewById(R.id.button_reload).performClick();
        assertShows(version, R.string.last_version);
        assertEquals("1.0", text(version, R.id.version_current));
        // The installed version is 1.0 and no newer one is set, so the update block stays
        // INVISIBLE, which keeps its space in the layout rather than being GONE.
        assertEquals(View.INVISIBLE, version.findViewById(R.id.version_update).getVisibility());
    }

    @Test
    public void versionScreenListsTheNewFunctionsAndStartsTheDownload() throws Exception {
        Activity settings = tab(login("1001", "1001pass"), 4);
        // Set before the click because the version screen loads when it opens. The offered 1.1 is
        // newer than the installed 1.0, so the update block appears.
        System.setProperty("stubs.version.newest", "1.1");
        settings.findViewById(R.id.version).performClick();
        VersionManageActivity version = next(VersionManageActivity.class);
        await(() -> "1.1".equals(text(version, R.id.version_update_newest)));
        assertEquals(View.VISIBLE, version.findViewById(R.id.version_update).getVisibility());
        assertEquals("订单备注可按客户填写\n扫码查找产品\n", text(version, R.id.version_update_info));
        assertTrue(text(version, R.id.version_update_size).endsWith("KB"));

        // Download opens a dialog that compares the installed and offered versions. Cancel must
        // dismiss it.
        version.findViewById(R.id.version_download).performClick();
        Dialog download = ShadowDialog.getLatestDialog();
        assertTrue(download.isShowing());
        assertEquals("1.0", text(download.findViewById(R.id.update_installed_version)));
        assertEquals("1.1", text(download.findViewById(R.id.update_uninstalled_version)));
        download.findViewById(R.id.update_cancel).performClick();
        run(50);
        assertFalse(download.isShowing());
    }

    /**
     * Looks the id up in the activity's view tree and reads it through the View overload, so an id
     * that is not there yet gives null and awaits can keep polling.
     */
    private static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    /**
     * Returns null for a missing view instead of throwing. Any view that is found is cast to
     * TextView and its text copied to a String.
     */
    private static String text(View view) {
        return view == null ? null : ((TextView) view).getText().toString();
    }
}
