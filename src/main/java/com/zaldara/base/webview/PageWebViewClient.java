/*
 * Keeps link navigation inside the activity's WebView by loading each requested URL there itself
 * and returning true, so the platform does not hand the URL to another app.
 */
package com.zaldara.base.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PageWebViewClient extends WebViewClient {
	final WebViewActivity activity;

	PageWebViewClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view,
			String url) {
		activity.webView.loadUrl(url);
		return true;
	}
}
