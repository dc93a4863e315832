package com.zaldara.infinitus.ui;

import android.content.Intent;
import android.view.View;

import com.zaldara.base.BaseApplication;

/**
 * Language entry on the settings tab. It tracks the click under the name setting and opens
 * LangSettingActivity, leaving the settings tab open.
 */
final class TabSettingLangClickListener implements View.OnClickListener {
    TabSettingLangClickListener(TabSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        BaseApplication.trackButtonClick("setting");
        Intent intent = new Intent(activity, LangSettingActivity.class);
        activity.startActivity(intent);
    }

    final TabSettingActivity activity;
}
