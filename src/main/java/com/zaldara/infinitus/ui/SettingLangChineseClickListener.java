/*
 * Holds the language screen and forwards each click to it. The clicked view is ignored, so one
 * instance can serve any view that stands for this option.
 */
package com.zaldara.infinitus.ui;

import android.view.View;

/**
 * Click handler for the first language option; it calls selectChinese.
 */
final class SettingLangChineseClickListener implements View.OnClickListener {
    SettingLangChineseClickListener(SettingLangActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.selectChinese();
    }

    final SettingLangActivity activity;
}
