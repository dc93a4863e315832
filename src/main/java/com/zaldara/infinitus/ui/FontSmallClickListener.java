/*
 * Click handler for the small font option: it stores "SMALL" in LangSettingActivity.fontSetting
 * and shows only the small check mark, hiding the other two; nothing is persisted here.
 */
package com.zaldara.infinitus.ui;

import android.view.View;

final class FontSmallClickListener implements View.OnClickListener {
	final LangSettingActivity activity;

	FontSmallClickListener(LangSettingActivity langSettingActivity) {
		activity = langSettingActivity;
	}

	@Override
	public final void onClick(View v) {
		activity.fontSetting = "SMALL";
		activity.bigCheck.setVisibility(View.INVISIBLE);
		activity.midCheck.setVisibility(View.INVISIBLE);
		activity.smallCheck.setVisibility(View.VISIBLE);
	}
}
