/*
 * Finishes the region screen when clicked. Unlike the start handler, it writes no preferences and
 * leaves the language screen open.
 */
package com.zaldara.infinitus.ui;

import android.view.View;

final class SettingRegionCloseClickListener implements View.OnClickListener {
    SettingRegionCloseClickListener(SettingRegionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }

    final SettingRegionActivity activity;
}
