/*
 * Login button handler: it records the click, stores the trimmed account and password on
 * LoginActivity, and stops with a dialog if either one is empty. Otherwise it shows a loading
 * dialog and builds a JSON body from the credentials, role and area. It then starts a LoginTask,
 * whose result handling reads these same activity fields.
 */
package com.zaldara.infinitus.ui;

import android.view.View;

import com.zaldara.base.BaseApplication;
import com.zaldara.base.util.DialogUtil;
import com.zaldara.infinitus.R;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginClickListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginClickListener(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	@Override
	public final void onClick(View v) {
		BaseApplication.trackButtonClick("login");
		activity.savedAccount = activity.accountInput.getText().toString().trim();
		activity.savedPassword = activity.passwordInput.getText().toString().trim();
		// Because the input is trimmed first, an entry of only spaces counts as empty.
		if ("".equals(activity.savedAccount) || "".equals(activity.savedPassword)) {
			DialogUtil.createMessageDialog(activity, R.string.tip_password_null)
					.show();
			return;
		}
		activity.loginDialog = DialogUtil.showLoadingDialog(activity, activity.signingInText);
		activity.loginUrl = "https://orderapp.example/webservice/login.do";
		JSONObject jsonObject = new JSONObject();
		// If a put throws, the stack trace is printed and the body is sent with the fields added
		// so far.
		try {
			jsonObject.put("username", activity.savedAccount);
			jsonObject.put("password", activity.savedPassword);
			jsonObject.put("role", activity.role);
			jsonObject.put("area", activity.areaCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		activity.loginBody = jsonObject.toString();
		// The activity doubles as the context LoginTask uses for its dialogs.
		activity.loginTask = new LoginTask(this, activity);
		activity.loginTask.execute(new String[] { activity.loginUrl, activity.loginBody,
				"UTF-8", "HTTP_POST" });
	}
}
