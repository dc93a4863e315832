/*
 * Click handler for an area row other than Taiwan. When the row's area differs from the current
 * setting, it moves the check marks to that row and asks the activity to confirm the change in a
 * dialog.
 */
package com.zaldara.infinitus.ui;

import android.view.View;

// 类名：AreaLangClickListener
// 说明：香港、马来西亚地区点击事件监听器，与台湾地区的相同
final class AreaLangClickListener implements View.OnClickListener {

	final LangSettingActivity activity;
	private final String area;

	AreaLangClickListener(LangSettingActivity langSettingActivity, String area) {
		activity = langSettingActivity;
		this.area = area;
	}

	@Override
	public final void onClick(View v) {
		// As for TW: the check marks move to the area before the change dialog is shown.
		if (!activity.areaSetting.equals(area)) {
			activity.twCheck.setVisibility(View.INVISIBLE);
			// Only the codes "HK" and "ML" show a mark; any other area code leaves all three marks
			// hidden.
			activity.hkCheck.setVisibility("HK".equals(area) ? View.VISIBLE : View.INVISIBLE);
			activity.mlCheck.setVisibility("ML".equals(area) ? View.VISIBLE : View.INVISIBLE);
			activity.showLocaleChangeDialog(area);
		}
	}
}
