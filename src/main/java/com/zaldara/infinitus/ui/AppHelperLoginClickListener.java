/*
 * Click handler for the app helper screen: it opens LoginActivity and then finishes the helper
 * activity, so the helper drops off the back stack.
 */
package com.zaldara.infinitus.ui;

import android.content.Intent;
import android.view.View;

final class AppHelperLoginClickListener implements View.OnClickListener {
	final AppHelperActivity activity;

	AppHelperLoginClickListener(AppHelperActivity appHelperActivity) {
		activity = appHelperActivity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity, LoginActivity.class));
		activity.finish();
	}
}
