/*
 * Thread whose only work is to post a LoginTextRunnable to the activity's UI thread, because views
 * may only be changed there.
 */
package com.zaldara.infinitus.ui;

final class LoginTextThread extends Thread {
	final LoginActivity activity;

	LoginTextThread(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	@Override
	public final void run() {
		super.run();
		activity.runOnUiThread(new LoginTextRunnable(this));
	}
}
