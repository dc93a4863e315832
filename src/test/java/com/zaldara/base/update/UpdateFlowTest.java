package com.zaldara.base.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.zaldara.base.BaseActivity;
import com.zaldara.base.BaseServicesTest;
import com.zaldara.infinitus.R;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A base screen's update check against the stand-in, whose newest and oldest supported versions
 * are raised above the app's 1.0: the optional dialog downloads the package, the forced one shows.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateFlowTest {

    @After
    public void restoreVersions() {
        System.clearProperty("stubs.version.newest");
        System.clearProperty("stubs.version.minimum");
    }

    @Test
    public void optionalUpdateDownloadsThePackageAndOpensTheInstaller() throws Exception {
        System.setProperty("stubs.version.newest", "1.1");
        Robolectric.buildActivity(BaseActivity.class).setup();
        BaseServicesTest.await(() -> UpdateTask.listener instanceof OptionalUpdateListener && UpdateTask.dialog != null);
        assertEquals("1.1", ((TextView) UpdateTask.dialog.findViewById(R.id.update_uninstalled_version)).getText().toString());

        UpdateTask.dialog.findViewById(R.id.update_confirm).performClick();
        BaseServicesTest.await(() -> UpdateTask.dialog == null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        try (InputStream served = new URL(UpdateManager.APK_URL).openStream()) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(Paths.get(install.getData().getPath())));
        }
    }

    @Test
    public void versionBelowTheOldestSupportedShowsTheForcedDialog() throws Exception {
        System.setProperty("stubs.version.newest", "1.1");
        System.setProperty("stubs.version.minimum", "1.1");
        Robolectric.buildActivity(BaseActivity.class).setup();
        BaseServicesTest.await(() -> UpdateTask.listener instanceof ForcedUpdateListener && UpdateTask.dialog != null);
        assertTrue(UpdateTask.listener instanceof ForcedUpdateListener && UpdateTask.dialog.isShowing());
        TextView tips = (TextView) UpdateTask.dialog.findViewById(R.id.update_forced_tips);
        assertEquals(View.VISIBLE, tips.getVisibility());
        assertEquals(tips.getContext().getString(R.string.update_forced_tips), tips.getText().toString());
    }
}
