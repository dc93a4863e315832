/*
 * Loads pictures into ImageViews using the memory map and disk cache from ImageOptions. display
 * answers from memory on the calling thread. Otherwise a pool worker runs load, which tries the
 * disk and then HTTP, puts the bitmap into memory and posts it to the main thread. fetch is used
 * only when the disk has no bytes, and its bytes are written to disk before they are decoded.
 */
package com.zaldara.base.imageloader.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows the picture whose URL is an ImageView's tag: from the memory cache at once, otherwise
 * read from the disk cache or fetched over HTTP on a worker thread and set on the main thread,
 * unless the view has been given another URL meanwhile.
 */
public final class ImageDisplayer {
	private final ImageOptions options;
	/**
	 * At most three pictures load at once; further requests wait in the pool's queue, and two
	 * views with the same uncached URL each start their own load.
	 */
	private final ExecutorService workers = Executors.newFixedThreadPool(3);
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	ImageDisplayer(ImageOptions options) {
		this.options = options;
	}

	public void display(final ImageView view) {
		// Views with no tag, or with a tag that is not a String, are left unchanged.
		if (!(view.getTag() instanceof String)) {
			return;
		}
		final String url = (String) view.getTag();
		Bitmap bitmap = options.getMemoryCache().get(url);
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
			return;
		}
		workers.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap loaded = load(url);
				if (loaded == null) {
					return;
				}
				// Put from the worker thread; the map from ImageOptions is synchronized, so this
				// write can share it with reads on the main thread.
				options.getMemoryCache().put(url, loaded);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						// Example: a list row asks for A, is reused and tagged B before A arrives;
						// A is still cached but is not set, because the tag no longer equals A.
						if (url.equals(view.getTag())) {
							view.setImageBitmap(loaded);
						}
					}
				});
			}
		});
	}

	private Bitmap load(String url) {
		try {
			byte[] data = options.getDiskCache().get(url);
			if (data == null) {
				data = fetch(url);
				if (data == null) {
					return null;
				}
				options.getDiskCache().put(url, data);
			}
			// Bytes that do not decode give null, so nothing is shown, although they stay on disk.
			return BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (IOException e) {
			Log.w("ImageDisplayer", url + ": " + e);
			return null;
		}
	}

	private static byte[] fetch(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// Connect and read each give up after 10 seconds; a timeout surfaces as an IOException,
		// which load logs.
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(10000);
		try {
			// Any status other than 200 returns null and caches nothing, so a later display tries
			// the network again.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} finally {
			connection.disconnect();
		}
	}
}
