/*
 * Drives UpdateTask's dialog in two ways: a screen's start-up check against server versions raised
 * through system properties, and a direct show of an optional update whose package download fails.
 * UpdateTask keeps its listener and dialog in static fields, so state from one test carries into
 * the next. The @After therefore clears the version properties, and the second test dismisses any
 * leftover dialog before it starts.
 */
package com.zaldara.base.update;

import static com.zaldara.infinitus.AppDriver.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zaldara.base.BaseActivity;
import com.zaldara.infinitus.R;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A base screen's update check against the stand-in, whose newest and oldest supported versions
 * are raised above the app's 1.0: the forced dialog shows.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateFlowTest {

    @After
    public void restoreVersions() {
        // System properties are JVM-wide and would go on raising the versions for every later test
        // in the run.
        System.clearProperty("stubs.version.newest");
        System.clearProperty("stubs.version.minimum");
    }

    @Test
    public void versionBelowTheOldestSupportedShowsTheForcedDialog() throws Exception {
        // Set before the activity is built, because the update check runs as part of its setup.
        System.setProperty("stubs.version.newest", "1.1");
        System.setProperty("stubs.version.minimum", "1.1");
        Robolectric.buildActivity(BaseActivity.class).setup();
        // The listener and the dialog are set at different moments, so both are waited for before
        // the dialog is read.
        await(() -> UpdateTask.listener instanceof ForcedUpdateListener && UpdateTask.dialog != null);
        assertTrue(UpdateTask.listener instanceof ForcedUpdateListener && UpdateTask.dialog.isShowing());
        TextView tips = (TextView) UpdateTask.dialog.findViewById(R.id.update_forced_tips);
        assertEquals(View.VISIBLE, tips.getVisibility());
        // The text is compared with the resource through the dialog's own context, so the check
        // holds for any locale that resolves it.
        assertEquals(tips.getContext().getString(R.string.update_forced_tips), tips.getText().toString());
    }

    @Test
    public void aPackageTheServerDoesNotHaveIsNotInstalled() throws Exception {
        // a dialog an earlier test left is closed first: its dismissal would close the next one
        UpdateTask.dismiss();
        // Lets the posted dismissal run now, before this test creates its own dialog.
        shadowOf(Looper.getMainLooper()).idle();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // The last assert accepts either no file or an empty file at this path.
        File target = new File(screen.getCacheDir(), "ExampleApp.apk");
        UpdateTask.setListener(new OptionalUpdateListener(screen));
        // Arguments in order: the current version, the offered version, the package URL and the
        // path to download to.
        UpdateTask.show(screen, "1.0", "1.1", "http://orderapp.example/download/Missing.apk", target.getPath());
        UpdateTask.dialog.findViewById(R.id.update_confirm).performClick();
        // The dialog field going back to null marks that the failed download has closed the
        // dialog.
        await(() -> UpdateTask.dialog == null);
        // No installer or other activity was started for a package that never arrived.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(target.exists() && target.length() > 0);
    }
}
