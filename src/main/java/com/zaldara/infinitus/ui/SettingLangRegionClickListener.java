/*
 * Click handler on the language screen that opens the region screen. The language screen is not
 * finished here, so it stays open underneath.
 */
package com.zaldara.infinitus.ui;

import android.content.Intent;
import android.view.View;

final class SettingLangRegionClickListener implements View.OnClickListener {
    SettingLangRegionClickListener(SettingLangActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(activity, SettingRegionActivity.class));
    }

    final SettingLangActivity activity;
}
