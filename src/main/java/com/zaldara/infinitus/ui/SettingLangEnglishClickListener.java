/*
 * Holds the language screen and forwards each click to it. The clicked view is ignored, so one
 * instance can serve any view that stands for this option.
 */
package com.zaldara.infinitus.ui;

import android.view.View;

/**
 * Click handler for the third language option; it calls selectEnglish.
 */
final class SettingLangEnglishClickListener implements View.OnClickListener {
    SettingLangEnglishClickListener(SettingLangActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.selectEnglish();
    }

    final SettingLangActivity activity;
}
