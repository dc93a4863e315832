/*
 * Binds one area code when created and passes it unchanged to the region screen's selectArea on
 * every click, so one class serves several rows.
 */
package com.zaldara.infinitus.ui;

import android.view.View;

/**
 * The Hong Kong and Malaysia rows: the click selects the row's area on the region screen.
 */
final class SettingRegionAreaClickListener implements View.OnClickListener {
    SettingRegionAreaClickListener(SettingRegionActivity activity, String area) {
        this.activity = activity;
        this.area = area;
    }

    @Override
    public final void onClick(View view) {
        activity.selectArea(area);
    }

    final SettingRegionActivity activity;
    private final String area;
}
