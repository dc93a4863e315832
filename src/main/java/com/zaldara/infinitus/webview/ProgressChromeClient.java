/*
 * Shows the activity's progress bar while a page loads and hides it once the WebView reports 100
 * percent.
 */
package com.zaldara.infinitus.webview;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ProgressChromeClient extends WebChromeClient {

	final WebViewActivity activity;

	ProgressChromeClient(final WebViewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(final WebView view, final int newProgress) {
		super.onProgressChanged(view, newProgress);
		if (newProgress == 100) {
			// INVISIBLE rather than GONE keeps the bar's space, so the layout does not shift.
			activity.progressBar.setVisibility(View.INVISIBLE);
		} else {
			activity.progressBar.setVisibility(View.VISIBLE);
		}
	}
}
