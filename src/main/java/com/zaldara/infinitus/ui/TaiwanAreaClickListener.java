/*
 * Click handler for the Taiwan area row. If Taiwan is not already the setting, it checks that row,
 * clears the other two and opens the activity's change dialog for "TW".
 */
package com.zaldara.infinitus.ui;

import android.view.View;

// 类名：TaiwanAreaClickListener
// 说明：台湾地区国区点击事件监听器，用于处理事件操作
final class TaiwanAreaClickListener implements View.OnClickListener {

	final LangSettingActivity activity;

	TaiwanAreaClickListener(LangSettingActivity langSettingActivity) {
		activity = langSettingActivity;
	}

	@Override
	public final void onClick(View v) {
		// Clicking the area already selected does nothing. Otherwise the check marks move to TW
		// before the change dialog is shown.
		if (!activity.areaSetting.equals("TW")) {
			activity.twCheck.setVisibility(View.VISIBLE);
			activity.hkCheck.setVisibility(View.INVISIBLE);
			activity.mlCheck.setVisibility(View.INVISIBLE);
			activity.showLocaleChangeDialog("TW");
		}
	}
}
