package com.zaldara.infinitus.webview;

final class InfoLoadThread extends Thread {

	final WebViewActivity activity;

	InfoLoadThread(final WebViewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		super.run();
		activity.runOnUiThread(new InfoLabelUpdater(this));
	}

}
