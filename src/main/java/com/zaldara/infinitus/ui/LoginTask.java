/*
 * Handles the login response for LoginClickListener and reaches LoginActivity through it; every
 * outcome dismisses the loading dialog if one exists. Only a JSON body whose "result" is "1"
 * counts as a login. It saves the account under LOGIN_KEY and through AppUtils, opens
 * MainActivity, loads collect packs and finishes the login screen. A "-1" result or unparsable
 * JSON shows the account or password message. Transport errors, empty or "400" bodies and any
 * other result code show the server data error.
 */
package com.zaldara.infinitus.ui;

import android.content.Context;
import android.content.Intent;

import com.zaldara.base.util.DialogUtil;
import com.zaldara.infinitus.R;
import com.zaldara.infinitus.db.CollectPackCache;
import com.zaldara.infinitus.task.PollingTask;
import com.zaldara.infinitus.utils.AppUtils;
import com.zaldara.infinitus.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginTask extends PollingTask {
	final LoginClickListener listener;

	LoginTask(LoginClickListener loginListener, Context context) {
		super(context);
		listener = loginListener;
	}

	@Override
	protected final void onError(String errString) {
		if (listener.activity.loginDialog != null) {
			listener.activity.loginDialog.dismiss();
		}
		DialogUtil.createMessageDialog(context,
				R.string.tip_server_respone_data_error).show();
	}

	@Override
	protected final void onSuccess(String result) {
		LogUtils.info("my", result);
		// The literal body "400" is treated like an empty one and falls to the final else branch.
		if (result != null && !"".equals(result) && !"400".equals(result)) {
			try {
				String resultCode = new JSONObject(
						result).getString("result");
				if ("1".equals(resultCode)) {
					listener.activity.settingsEditor = listener.activity.settingsPrefs.edit();
					// The value saved is the trimmed account that LoginClickListener stored, not
					// the raw field text.
					listener.activity.settingsEditor.putString("LOGIN_KEY", listener.activity.savedAccount);
					listener.activity.settingsEditor.commit();
					AppUtils.setLastLoginKey(listener.activity.savedAccount);
					if (listener.activity.loginDialog != null) {
						listener.activity.loginDialog.dismiss();
					}
					listener.activity.startActivity(new Intent(listener.activity, MainActivity.class));
					// getCollectPacks runs with the login activity as context, after MainActivity
					// is started and before finish.
					CollectPackCache.getInstance(listener.activity)
							.getCollectPacks();
					listener.activity.finish();
				} else if ("-1".equals(resultCode)) {
					if (listener.activity.loginDialog != null) {
						listener.activity.loginDialog.dismiss();
					}
					DialogUtil.createMessageDialog(context,
							R.string.tip_account_or_password_err).show();
				} else {
					if (listener.activity.loginDialog != null) {
						listener.activity.loginDialog.dismiss();
					}
					DialogUtil.createMessageDialog(context,
							R.string.tip_server_respone_data_error).show();
				}
			} catch (JSONException jex) {
				// A body that is not JSON, or lacks "result", is reported as an account or
				// password error rather than a server error.
				if (listener.activity.loginDialog != null) {
					listener.activity.loginDialog.dismiss();
				}
				DialogUtil.createMessageDialog(context,
						R.string.tip_account_or_password_err).show();
				jex.printStackTrace();
			}
		} else {
			if (listener.activity.loginDialog != null) {
				listener.activity.loginDialog.dismiss();
			}
			DialogUtil.createMessageDialog(context,
					R.string.tip_server_respone_data_error).show();
		}
	}
}
