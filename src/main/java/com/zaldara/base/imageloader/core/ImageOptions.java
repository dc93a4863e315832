/*
 * Builds the two caches ImageDisplayer uses; Builder.useDefaults sets a limit of 40 pictures in
 * memory and an images folder under the app's cache directory.
 */
package com.zaldara.base.imageloader.core;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The image caches: pictures in memory (least recently used dropped past the limit) and their
 * downloaded bytes on disk. The clear-cache setting empties both.
 */
public final class ImageOptions {
	private final Map<String, Bitmap> memoryCache;
	private final DiskCache diskCache;

	ImageOptions(final int memoryLimit, File diskDir) {
		// Access order true makes get count as a use; after each put, removeEldestEntry drops the
		// least recently used entry once the size passes the limit. The limit counts pictures, not
		// bytes: with 40, adding a 41st picture removes one.
		memoryCache = Collections.synchronizedMap(new LinkedHashMap<String, Bitmap>(16, 0.75F, true) {
			@Override
			protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
				return size() > memoryLimit;
			}
		});
		diskCache = new DiskCache(diskDir);
	}

	public Map<String, Bitmap> getMemoryCache() {
		return memoryCache;
	}

	public DiskCache getDiskCache() {
		return diskCache;
	}

	public static class Builder {
		private int memoryLimit;
		private String diskDirName;

		public Builder useDefaults() {
			memoryLimit = 40;
			diskDirName = "images";
			return this;
		}

		public ImageOptions build(Context context) {
			return new ImageOptions(memoryLimit, new File(context.getCacheDir(), diskDirName));
		}
	}
}
