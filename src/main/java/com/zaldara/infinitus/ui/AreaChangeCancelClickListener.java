/*
 * Dialog click handler that stores nothing; it only has the activity redraw the area check marks
 * from the stored area.
 */
package com.zaldara.infinitus.ui;

import android.content.DialogInterface;

final class AreaChangeCancelClickListener implements DialogInterface.OnClickListener {
    final LangSettingActivity activity;

    AreaChangeCancelClickListener(LangSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Any dialog button puts the check marks back on the stored area, whatever the value of which.
        LangSettingActivity.refreshAreaSelection(activity);
    }
}
