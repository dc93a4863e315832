/*
 * Holds the language screen and forwards each click to it. The clicked view is ignored, so one
 * instance can serve any view that stands for this option.
 */
package com.zaldara.infinitus.ui;

import android.view.View;

/**
 * Click handler for the second language option; it calls selectTaiwan.
 */
final class SettingLangTaiwanClickListener implements View.OnClickListener {
    SettingLangTaiwanClickListener(SettingLangActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.selectTaiwan();
    }

    final SettingLangActivity activity;
}
