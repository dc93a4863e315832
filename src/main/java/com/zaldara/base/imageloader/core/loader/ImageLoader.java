/*
 * Prepares a view for loading: getInstance returns a new loader on each call, init creates its
 * placeholder, and createTag sets the placeholder and hands back the URL for the caller to set as
 * the view's tag.
 */
package com.zaldara.base.imageloader.core.loader;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * A screen's image loader. createTag shows the loading placeholder on the view and returns the
 * tag the view carries: its picture URL, which the app-wide loader's display call then loads.
 */
public final class ImageLoader {
	private Drawable placeholder;

	private ImageLoader() {
	}

	public static ImageLoader getInstance(Context context) {
		return new ImageLoader();
	}

	/** Prepares the placeholder shown while a picture loads (a plain grey square). */
	public void init() {
		placeholder = new ColorDrawable(Color.LTGRAY);
	}

	public Object createTag(String url, ImageView view) {
		// Call init first; before it the placeholder is null, and this clears the view's image
		// instead.
		view.setImageDrawable(placeholder);
		return url;
	}
}
