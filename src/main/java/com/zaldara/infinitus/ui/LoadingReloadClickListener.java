/*
 * Retry handler for LoadingActivity: it puts the progress layout back as content and stores a new
 * LoadingReloadTask in requestTask. That task resends requestUrl and requestBody with the "UTF-8"
 * and "HTTP_POST" arguments.
 */
package com.zaldara.infinitus.ui;

import android.view.View;

import com.zaldara.infinitus.R;

final class LoadingReloadClickListener implements View.OnClickListener {
	final LoadingActivity activity;

	LoadingReloadClickListener(LoadingActivity loadingActivity) {
		activity = loadingActivity;
	}

	@Override
	public final void onClick(View v) {
		activity.setContentView(R.layout.progressbar_layout);
		activity.requestTask = new LoadingReloadTask(
				this, TabProductActivity.group);
		activity.requestTask.execute(new String[] { activity.requestUrl,
				activity.requestBody, "UTF-8",
				"HTTP_POST" });
	}
}
