/*
 * Closes LangSettingActivity when the back view is clicked.
 */
package com.zaldara.infinitus.ui;

import android.view.View;

final class LangBackClickListener implements View.OnClickListener {
    final LangSettingActivity activity;

    LangBackClickListener(LangSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
