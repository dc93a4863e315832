/*
 * UI-thread work posted by LoginTextThread. It fills LoginActivity's labels and buttons from
 * string resources and caches the signing-in and submitting texts on the activity.
 * LoginClickListener later reads signingInText for its loading dialog.
 */
package com.zaldara.infinitus.ui;

import android.content.res.Resources;

import com.zaldara.infinitus.R;

final class LoginTextRunnable implements Runnable {
	final LoginTextThread thread;

	LoginTextRunnable(LoginTextThread textThread) {
		thread = textThread;
	}

	@Override
	public final void run() {
		Resources res = thread.activity.getResources();
		thread.activity.appNameText
				.setText(res.getString(R.string.global_order_mobile_system));
		thread.activity.accountLabel.setText(res.getString(R.string.account));
		thread.activity.passwordLabel.setText(res.getString(R.string.password));
		thread.activity.loginButton.setText(res.getString(R.string.sign_in));
		thread.activity.guestButton.setText(res.getString(R.string.skip));
		thread.activity.langLabel.setText(res.getString(R.string.language_));
		thread.activity.regionLabel.setText(res.getString(R.string.inregion_));
		thread.activity.resetButton.setText(res.getString(R.string.reset));
		// The area code picks the region label: "HK" and "ML" each have their own, and any other
		// value, null included, shows the Taiwan label.
		if ("HK".equals(thread.activity.areaCode)) {
			thread.activity.currentAreaText.setText(res.getString(R.string.hong_kong));
		} else if ("ML".equals(thread.activity.areaCode)) {
			thread.activity.currentAreaText.setText(res.getString(R.string.malaysia));
		} else {
			thread.activity.currentAreaText
					.setText(res.getString(R.string.local_taiwan));
		}
		thread.activity.signingInText = res.getString(R.string.signing_in);
		thread.activity.submittingText = res.getString(R.string.insubmitting);
	}
}
