package com.zaldara.infinitus.ui;

import android.content.DialogInterface;

final class LangDialogClickListener implements DialogInterface.OnClickListener {
    final LangSettingActivity activity;

    LangDialogClickListener(LangSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Any dialog button leads to jump, whatever the value of which.
        activity.jump();
    }
}
