/*
 * Fills the activity's title and its three font-size labels from string resources, reaching the
 * activity through the InfoLabelThread it holds.
 */
package com.zaldara.infinitus.webview;

import android.content.res.Resources;

import com.zaldara.infinitus.R;

final class InfoLabelUpdater implements Runnable {

	final InfoLabelThread thread;

	InfoLabelUpdater(final InfoLabelThread thread) {
		super();
		this.thread = thread;
	}

	@Override
	public void run() {
		final Resources res = thread.activity.getResources();
		thread.activity.titleView.setText(res.getString(R.string.info_detail));
		thread.activity.bigLabel = res.getString(R.string.size_big);
		thread.activity.mediumLabel = res.getString(R.string.size_medium);
		// These labels become the popup rows, so they must be set before the first click on the
		// text-size button.
		thread.activity.smallLabel = res.getString(R.string.size_small);
	}

}
