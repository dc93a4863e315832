package com.zaldara.base.imageloader.core;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Downloaded picture bytes, one file per URL (named by the URL's MD5) in the cache folder.
 */
public final class DiskCache {
	private final File dir;

	DiskCache(File dir) {
		this.dir = dir;
	}

	private File fileFor(String url) {
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
			return new File(dir, new BigInteger(1, md5).toString(16));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The stored bytes, or null when the URL has none. */
	byte[] get(String url) throws IOException {
		File file = fileFor(url);
		return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
	}

	void put(String url, byte[] data) throws IOException {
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
