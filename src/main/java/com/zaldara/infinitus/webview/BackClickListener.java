/*
 * Closes the web page screen when the back button is clicked, by finishing the activity it was
 * given.
 */
package com.zaldara.infinitus.webview;

import android.view.View;

/**
 * 返回点击事件
 */
final class BackClickListener implements View.OnClickListener {

	final WebViewActivity activity;

	BackClickListener(final WebViewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.finish();
	}

}
