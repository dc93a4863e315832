/*
 * Mirrors WebView load state into the activity's header on each progress update. The progress bar
 * shows until progress reaches 100, and the title view takes the page title. The back and forward
 * buttons are enabled only when the WebView has history in that direction.
 */
package com.zaldara.base.webview;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ProgressChromeClient extends WebChromeClient {
	final WebViewActivity activity;

	ProgressChromeClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		if (newProgress == 100) {
			activity.progressBar.setVisibility(View.INVISIBLE);
		} else {
			activity.progressBar.setVisibility(View.VISIBLE);
		}
		activity.titleView.setText(view.getTitle());
		
		if(view.canGoBack()){
			activity.goBackButton.setEnabled(true);
		}else{
			activity.goBackButton.setEnabled(false);
		}
		if(view.canGoForward()){
			activity.goForwardButton.setEnabled(true);
		}else{
			activity.goForwardButton.setEnabled(false);
		}
	}
}
