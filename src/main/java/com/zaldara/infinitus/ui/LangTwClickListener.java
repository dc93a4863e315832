/*
 * Click handler for the "TW" language: it records "TW" on the activity and marks only the ftCheck
 * mark. It applies the language through LanguageUtil.setLanguage and then calls initLanguageState,
 * so the screen is refreshed after the change.
 */
package com.zaldara.infinitus.ui;

import android.view.View;

import com.zaldara.base.util.LanguageUtil;

final class LangTwClickListener implements View.OnClickListener {
	final LangSettingActivity activity;

	LangTwClickListener(LangSettingActivity langSettingActivity) {
		activity = langSettingActivity;
	}

	@Override
	public final void onClick(View v) {
		activity.langSetting = "TW";
		activity.jtCheck.setVisibility(View.INVISIBLE);
		activity.ftCheck.setVisibility(View.VISIBLE);
		activity.enCheck.setVisibility(View.INVISIBLE);
		LanguageUtil.setLanguage("TW");
		activity.initLanguageState();
	}
}
