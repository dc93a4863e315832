/*
 * Completion handler for a retried LoadingFragmentActivity request, reaching the activity through
 * the listener that started it. An error is logged and brings back the reload view, so retries can
 * repeat. A non-blank result goes to onDataLoaded.
 */
package com.zaldara.infinitus.ui;

import android.content.Context;

import com.zaldara.infinitus.task.PollingTask;
import com.zaldara.infinitus.utils.LogUtils;

final class LoadingFragmentActivityReloadTask extends PollingTask {
	final LoadingFragmentActivityReloadClickListener listener;

	LoadingFragmentActivityReloadTask(LoadingFragmentActivityReloadClickListener reloadListener, Context context) {
		super(context);
		listener = reloadListener;
	}

	@Override
	protected final void onError(String errString) {
		LogUtils.error("doHttpFail请求", "返回值：" + errString);
		listener.activity.showReloadView();
	}

	@Override
	protected final void onSuccess(String result) {
		LogUtils.error("doPostExecute请求", "返回值：" + result);
		// A null or blank result calls neither method, leaving the progress layout in place.
		if (result != null && !result.trim().equals("")) {
			listener.activity.onDataLoaded(result);
		}
	}
}
