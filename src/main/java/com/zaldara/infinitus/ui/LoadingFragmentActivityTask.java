/*
 * Completion handler for LoadingFragmentActivity's first request. An error is logged and shows the
 * reload view, whose button starts LoadingFragmentActivityReloadClickListener's retry. A non-blank
 * result is passed to onDataLoaded.
 */
package com.zaldara.infinitus.ui;

import android.content.Context;

import com.zaldara.infinitus.task.PollingTask;
import com.zaldara.infinitus.utils.LogUtils;

final class LoadingFragmentActivityTask extends PollingTask {
	final LoadingFragmentActivity activity;

	LoadingFragmentActivityTask(LoadingFragmentActivity loadingFragmentActivity, Context context) {
		super(context);
		activity = loadingFragmentActivity;
	}

	@Override
	protected final void onError(String errString) {
		LogUtils.error("doHttpFail请求", "返回值：" + errString);
		activity.showReloadView();
	}

	@Override
	protected final void onSuccess(String result) {
		LogUtils.error("doPostExecute请求", "返回值：" + result);
		// A null or blank result is dropped without any view change.
		if (result != null && !result.trim().equals("")) {
			activity.onDataLoaded(result);
		}
	}
}
