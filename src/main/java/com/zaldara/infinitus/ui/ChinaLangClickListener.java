/*
 * Click handler for the simplified Chinese row: it stores "CN" on the activity and shows only that
 * row's check mark out of the three.
 */
package com.zaldara.infinitus.ui;

import android.view.View;

import com.zaldara.base.util.LanguageUtil;

// 类名：ChinaLangClickListener
// 说明：中文简体语言设置点击事件监听器，用于处理事件操作
final class ChinaLangClickListener implements View.OnClickListener {

	final LangSettingActivity activity;

	ChinaLangClickListener(LangSettingActivity langSettingActivity) {
		activity = langSettingActivity;
	}

	public final void onClick(View v) {
		activity.langSetting = "CN";
		activity.jtCheck.setVisibility(View.VISIBLE);
		activity.ftCheck.setVisibility(View.INVISIBLE);
		activity.enCheck.setVisibility(View.INVISIBLE);
		// The app-wide language is switched first, and only then does the activity redo its
		// language state.
		LanguageUtil.setLanguage("CN");
		activity.initLanguageState();
	}
}
