package com.zaldara.infinitus.ui;

import android.content.Intent;
import android.view.View;

import com.zaldara.base.BaseApplication;

/**
 * Version entry on the settings tab. It tracks the click under the name version and opens
 * VersionManageActivity, leaving the settings tab open.
 */
final class TabSettingVersionClickListener implements View.OnClickListener {
    TabSettingVersionClickListener(TabSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        BaseApplication.trackButtonClick("version");
        Intent intent = new Intent(activity, VersionManageActivity.class);
        activity.startActivity(intent);
    }

    final TabSettingActivity activity;
}
