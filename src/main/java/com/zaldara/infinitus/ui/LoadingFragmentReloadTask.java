/*
 * Completion handler for a retried LoadingFragment request. An error is logged and shows the
 * reload area again, allowing further retries. A non-blank result hides the progress and reload
 * areas, shows the list and hands the raw text to onDataLoaded.
 */
package com.zaldara.infinitus.ui;

import android.content.Context;
import android.view.View;

import com.zaldara.infinitus.task.PollingTask;
import com.zaldara.infinitus.utils.LogUtils;

final class LoadingFragmentReloadTask extends PollingTask {
	final LoadingFragmentReloadClickListener listener;

	LoadingFragmentReloadTask(LoadingFragmentReloadClickListener reloadListener, Context context) {
		super(context);
		listener = reloadListener;
	}

	@Override
	protected final void onError(String errString) {
		LogUtils.error("doHttpFail请求", "返回值：" + errString);
		listener.fragment.showLoadError();
	}

	@Override
	protected final void onSuccess(String result) {
		LogUtils.error("doPostExecute请求", "返回值：" + result);
		if (result != null && !result.trim().equals("")) {
			// As in LoadingFragmentTask, the list becomes visible before onDataLoaded runs.
			listener.fragment._progressLayout.setVisibility(View.GONE);
			listener.fragment._reloadLayout.setVisibility(View.GONE);
			listener.fragment.listView.setVisibility(View.VISIBLE);
			listener.fragment.onDataLoaded(result, listener.fragment.listView);
		}
	}
}
