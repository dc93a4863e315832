package com.zaldara.infinitus.ui;

import android.view.View;

/**
 * This click calls selectTaiwan on the region screen and does not close it.
 */
final class SettingRegionBackClickListener implements View.OnClickListener {
    SettingRegionBackClickListener(SettingRegionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.selectTaiwan();
    }

    final SettingRegionActivity activity;
}
