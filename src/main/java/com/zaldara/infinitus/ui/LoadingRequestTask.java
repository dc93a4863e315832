/*
 * Completion handler for LoadingActivity's first request. An error is logged and shows the reload
 * view, and a non-blank result sets isLoading and then calls onDataLoaded.
 */
package com.zaldara.infinitus.ui;

import android.content.Context;

import com.zaldara.infinitus.task.PollingTask;
import com.zaldara.infinitus.utils.LogUtils;

final class LoadingRequestTask extends PollingTask {
	final LoadingActivity activity;

	LoadingRequestTask(LoadingActivity loadingActivity, Context context) {
		super(context);
		activity = loadingActivity;
	}

	@Override
	protected final void onError(String errString) {
		LogUtils.error("doHttpFail请求", "返回值：" + errString);
		activity.showReloadView();
	}

	@Override
	protected final void onSuccess(String result) {
		LogUtils.error("doPostExecute请求", "返回值：" + result);
		if (result != null && !result.trim().equals("")) {
			// isLoading is set before onDataLoaded, so the override already sees it as true.
			activity.isLoading = true;
			activity.onDataLoaded(result);
		}
	}
}
