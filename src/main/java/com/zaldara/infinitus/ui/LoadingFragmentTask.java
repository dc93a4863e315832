/*
 * Completion handler for LoadingFragment's first request; unlike the reload task, it logs nothing.
 * An error calls showLoadError, and a non-blank result shows only the list and passes the text to
 * onDataLoaded.
 */
package com.zaldara.infinitus.ui;

import android.content.Context;
import android.view.View;

import com.zaldara.infinitus.task.PollingTask;

final class LoadingFragmentTask extends PollingTask {
	final LoadingFragment fragment;

	LoadingFragmentTask(LoadingFragment loadingFragment, Context context) {
		super(context);
		fragment = loadingFragment;
	}

	@Override
	protected final void onError(String errString) {
		fragment.showLoadError();
	}

	@Override
	protected final void onSuccess(String result) {
		// A null or blank result leaves the progress area showing.
		if (result != null && !result.trim().equals("")) {
			fragment._progressLayout.setVisibility(View.GONE);
			fragment._reloadLayout.setVisibility(View.GONE);
			fragment.listView.setVisibility(View.VISIBLE);
			fragment.onDataLoaded(result, fragment.listView);
		}
	}
}
