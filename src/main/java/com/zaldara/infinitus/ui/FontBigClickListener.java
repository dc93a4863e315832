/*
 * Click handler for the large font option: it stores "BIG" in LangSettingActivity.fontSetting and
 * shows only the big check mark, hiding the other two; nothing is persisted here.
 */
package com.zaldara.infinitus.ui;

import android.view.View;

final class FontBigClickListener implements View.OnClickListener {
	final LangSettingActivity activity;

	FontBigClickListener(LangSettingActivity langSettingActivity) {
		activity = langSettingActivity;
	}

	@Override
	public final void onClick(View v) {
		activity.fontSetting = "BIG";
		activity.bigCheck.setVisibility(View.VISIBLE);
		activity.midCheck.setVisibility(View.INVISIBLE);
		activity.smallCheck.setVisibility(View.INVISIBLE);
	}
}
