package com.zaldara.infinitus.ui;

import android.view.View;

/**
 * Click handler for the third language option; it calls selectEnglish.
 */
final class SettingLangThirdClickListener implements View.OnClickListener {
    SettingLangThirdClickListener(SettingLangActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.selectEnglish();
    }

    final SettingLangActivity activity;
}
