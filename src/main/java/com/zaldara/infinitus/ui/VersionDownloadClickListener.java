/*
 * Starts the update download from the version screen. It passes UpdateTask the activity's current
 * version, version name and newest url as they stand when the button is clicked.
 */
package com.zaldara.infinitus.ui;

import android.os.Environment;
import android.view.View;

import com.zaldara.base.update.UpdateTask;

final class VersionDownloadClickListener implements View.OnClickListener {
    final VersionManageActivity activity;

    VersionDownloadClickListener(VersionManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The download button fetches the newest package from the url the server gave. Its cancel
        // only closes the dialog, whatever an update check left as the listener.
        UpdateTask.setListener(null);
        UpdateTask.show(activity, activity.currentVersion, activity.versionName, activity.newestUrl,
                Environment.getExternalStorageDirectory() + "/ExampleApp.apk");
    }
}
