/*
 * Reset button handler on the login screen: it records the click, opens SettingLangActivity and
 * finishes the login screen so it leaves the back stack.
 */
package com.zaldara.infinitus.ui;

import android.content.Intent;
import android.view.View;

import com.zaldara.base.BaseApplication;

final class LoginResetClickListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginResetClickListener(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	@Override
	public final void onClick(View v) {
		BaseApplication.trackButtonClick("reset");
		activity.startActivity(new Intent(activity, SettingLangActivity.class));
		activity.finish();
	}
}
