/*
 * Retry button handler for LoadingFragment: it restores the progress-only state that onCreateView
 * sets, then replaces loadingTask with a LoadingFragmentReloadTask that resends requestUrl and
 * requestParams.
 */
package com.zaldara.infinitus.ui;

import android.view.View;

final class LoadingFragmentReloadClickListener implements View.OnClickListener {
	final LoadingFragment fragment;

	LoadingFragmentReloadClickListener(LoadingFragment loadingFragment) {
		fragment = loadingFragment;
	}

	@Override
	public final void onClick(View v) {
		// Visibility is reset first, so the error area is hidden while the new request runs.
		fragment._progressLayout.setVisibility(View.VISIBLE);
		fragment._reloadLayout.setVisibility(View.GONE);
		fragment.listView.setVisibility(View.GONE);
		fragment.loadingTask = new LoadingFragmentReloadTask(
				this, TabProductActivity.group);
		fragment.loadingTask.execute(new String[] { fragment.requestUrl, fragment.requestParams,
				"UTF-8", "HTTP_POST" });
	}
}
