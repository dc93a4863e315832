/*
 * Runs on the VersionManageActivity UI thread and relabels the title, the two version texts and
 * the download button from resources. VersionTextThread posts it.
 */
package com.zaldara.infinitus.ui;

import android.content.res.Resources;

import com.zaldara.infinitus.R;

final class VersionTextUpdater implements Runnable {
    final VersionTextThread thread;

    VersionTextUpdater(VersionTextThread textThread) {
        thread = textThread;
    }

    @Override
    public final void run() {
        // The strings are looked up when this runs, so they follow the language in effect at that
        // moment.
        Resources resource = thread.activity.getResources();

        thread.activity.titleText.setText(resource.getString(R.string.version));
        thread.activity.isNewestText.setText(resource.getString(R.string.last_version));
        thread.activity.newestText.setText(resource.getString(R.string.new_version));
        thread.activity.downloadButton.setText(resource.getString(R.string.version_download));
    }
}
