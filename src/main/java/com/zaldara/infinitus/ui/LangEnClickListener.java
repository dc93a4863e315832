/*
 * Click handler for English: it records "EN" on the activity and marks only the English check. It
 * applies the language through LanguageUtil.setLanguage and then calls initLanguageState, so the
 * screen is refreshed after the change.
 */
package com.zaldara.infinitus.ui;

import android.view.View;

import com.zaldara.base.util.LanguageUtil;

final class LangEnClickListener implements View.OnClickListener {
	final LangSettingActivity activity;

	LangEnClickListener(LangSettingActivity langSettingActivity) {
		activity = langSettingActivity;
	}

	@Override
	public final void onClick(View v) {
		activity.langSetting = "EN";
		activity.jtCheck.setVisibility(View.INVISIBLE);
		activity.ftCheck.setVisibility(View.INVISIBLE);
		activity.enCheck.setVisibility(View.VISIBLE);
		LanguageUtil.setLanguage("EN");
		activity.initLanguageState();
	}
}
