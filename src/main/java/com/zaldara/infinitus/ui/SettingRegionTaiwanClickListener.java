/*
 * Forwards each click, ignoring the clicked view, to the region screen's own selectTaiwan method
 * rather than to selectArea with an area code.
 */
package com.zaldara.infinitus.ui;

import android.view.View;

/**
 * This click calls selectTaiwan on the region screen and does not close it.
 */
final class SettingRegionTaiwanClickListener implements View.OnClickListener {
    SettingRegionTaiwanClickListener(SettingRegionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.selectTaiwan();
    }

    final SettingRegionActivity activity;
}
