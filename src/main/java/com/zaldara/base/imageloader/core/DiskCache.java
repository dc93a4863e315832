/*
 * Keeps downloaded bytes on disk for the image loader: ImageDisplayer reads with get first and
 * writes with put only after a successful fetch, and clear empties the folder.
 */
package com.zaldara.base.imageloader.core;

import com.tencent.mm.algorithm.MD5;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Downloaded picture bytes, one file per URL (named by the URL's MD5) in the cache folder.
 */
public final class DiskCache {
	private final File dir;

	DiskCache(File dir) {
		this.dir = dir;
	}

	private File fileFor(String url) {
		return new File(dir, MD5.md5Hex(url.getBytes(StandardCharsets.UTF_8)));
	}

	/** The stored bytes, or null when the URL has none. */
	byte[] get(String url) throws IOException {
		File file = fileFor(url);
		return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
	}

	void put(String url, byte[] data) throws IOException {
		// The folder is created here rather than in the constructor, so it is made again after it
		// has been removed; a second put for the same URL overwrites the file.
		dir.mkdirs();
		Files.write(fileFor(url).toPath(), data);
	}

	public void clear() {
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}
}
