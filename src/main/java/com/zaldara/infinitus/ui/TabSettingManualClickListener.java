package com.zaldara.infinitus.ui;

import android.content.Intent;
import android.view.View;

import com.zaldara.base.BaseApplication;

/**
 * Manual entry on the settings tab. It tracks the click under the name manual and opens
 * HelpActivity, which HelpCloseClickListener finishes again.
 */
final class TabSettingManualClickListener implements View.OnClickListener {
    TabSettingManualClickListener(TabSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        BaseApplication.trackButtonClick("manual");
        Intent intent = new Intent(activity, HelpActivity.class);
        activity.startActivity(intent);
    }

    final TabSettingActivity activity;
}
