/*
 * Dialog click handler that commits the area it was built with: it writes the area to AreaPrefs
 * and to the activity, then records the click through BaseApplication.
 */
package com.zaldara.infinitus.ui;

import android.content.DialogInterface;

import com.zaldara.base.BaseApplication;
import com.zaldara.base.util.AreaPrefs;

final class AreaChangeOkClickListener implements DialogInterface.OnClickListener {
    final LangSettingActivity activity;
    /**
     * 地区设置值
     * 
     */
    private final String area;

    AreaChangeOkClickListener(LangSettingActivity activity, String area) {
        this.activity = activity;
        this.area = area;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The chosen area is stored in AreaPrefs and in the activity as soon as an item is picked,
        // before the click is tracked.
        AreaPrefs.setArea(area);
        // The row listeners compare clicks against this field, so keeping it in step with
        // AreaPrefs makes a later click on the same row do nothing.
        activity.areaSetting = area;// 保存地区选项值
        BaseApplication.trackButtonClick("chooseArea");
    }
}
