/*
 * Retry handler for LoadingFragmentActivity: it swaps the content to the progress layout and
 * replaces requestTask with a new LoadingFragmentActivityReloadTask, which resends the stored
 * requestUrl and requestBody.
 */
package com.zaldara.infinitus.ui;

import android.view.View;

import com.zaldara.infinitus.R;

final class LoadingFragmentActivityReloadClickListener implements View.OnClickListener {
	final LoadingFragmentActivity activity;

	LoadingFragmentActivityReloadClickListener(LoadingFragmentActivity loadingFragmentActivity) {
		activity = loadingFragmentActivity;
	}

	@Override
	public final void onClick(View v) {
		activity.setContentView(R.layout.progressbar_layout);
		// The task receives this listener rather than the activity, and reaches the activity
		// through it.
		activity.requestTask = new LoadingFragmentActivityReloadTask(
				this, TabProductActivity.group);
		activity.requestTask.execute(new String[] { activity.requestUrl,
				activity.requestBody, "UTF-8",
				"HTTP_POST" });
	}
}
