/*
 * Skip button handler: after recording the click, it overwrites the saved LOGIN_KEY preference
 * with an empty value, opens MainActivity and finishes the login screen.
 */
package com.zaldara.infinitus.ui;

import android.content.Intent;
import android.view.View;

import com.zaldara.base.BaseApplication;

final class LoginSkipClickListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginSkipClickListener(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	@Override
	public final void onClick(View v) {
		BaseApplication.trackButtonClick("skip");
		activity.settingsEditor = activity.settingsPrefs.edit();
		activity.settingsEditor.putString("LOGIN_KEY", "");
		// commit writes synchronously, so the key is already replaced when MainActivity starts.
		activity.settingsEditor.commit();
		activity.startActivity(new Intent(activity, MainActivity.class));
		activity.finish();
	}
}
