/*
 * Feedback entry on the settings tab. It records the click with trackButtonClick, logs it under
 * the GA tag, and then opens MailFeedbackActivity. The settings tab stays open.
 */
package com.zaldara.infinitus.ui;

import android.content.Intent;
import android.view.View;

import com.zaldara.base.BaseApplication;
import com.zaldara.infinitus.utils.LogUtils;

final class TabSettingFeedbackClickListener implements View.OnClickListener {
    TabSettingFeedbackClickListener(TabSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        BaseApplication.trackButtonClick("feedback");
        LogUtils.info("GA","feedback click");
        Intent intent = new Intent(activity, MailFeedbackActivity.class);
        activity.startActivity(intent);
    }

    final TabSettingActivity activity;
}
