/*
 * Closes VersionManageActivity when its back view is clicked.
 */
package com.zaldara.infinitus.ui;

import android.view.View;

final class VersionBackClickListener implements View.OnClickListener {
    final VersionManageActivity activity;

    VersionBackClickListener(VersionManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
