/*
 * Click handler for the medium font option: it stores "MID" in LangSettingActivity.fontSetting and
 * shows only the medium check mark, hiding the other two; nothing is persisted here.
 */
package com.zaldara.infinitus.ui;

import android.view.View;

final class FontMidClickListener implements View.OnClickListener {
	final LangSettingActivity activity;

	FontMidClickListener(LangSettingActivity langSettingActivity) {
		activity = langSettingActivity;
	}

	@Override
	public final void onClick(View v) {
		activity.fontSetting = "MID";
		activity.bigCheck.setVisibility(View.INVISIBLE);
		activity.midCheck.setVisibility(View.VISIBLE);
		activity.smallCheck.setVisibility(View.INVISIBLE);
	}
}
