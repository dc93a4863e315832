/*
 * run only posts an InfoLabelUpdater to the activity's UI thread and does no work on its own
 * thread.
 */
package com.zaldara.infinitus.webview;

final class InfoLabelThread extends Thread {

	final WebViewActivity activity;

	InfoLabelThread(final WebViewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		super.run();
		activity.runOnUiThread(new InfoLabelUpdater(this));
	}

}
