/*
 * Holds the single ImageDisplayer built from the given ImageOptions; getDisplayer always returns
 * that same displayer, so every screen shares its worker pool and caches.
 */
package com.zaldara.base.imageloader.core;

import android.content.Context;

/**
 * The app-wide image loader (BaseApplication.getImageLoader()). Screens tag each ImageView with
 * its picture URL through the per-screen loader, then call getDisplayer().display(view).
 */
public final class ImageLoader {
	private final ImageDisplayer displayer;

	public ImageLoader(Context context, ImageOptions options) {
		displayer = new ImageDisplayer(options);
	}

	public ImageDisplayer getDisplayer() {
		return displayer;
	}
}
