/*
 * Stores text with an expiry time in files under the app's cache folder and returns it until that
 * time passes. Every getInstance call builds a new object over the same folder, so all instances
 * share the same entries.
 */
package com.zaldara.base.cache;

import android.content.Context;

import com.tencent.mm.algorithm.MD5;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * 网络请求结果缓存：每个键一个文件，放在应用的缓存目录下，第一行是过期时间（毫秒），其后是缓存的文本。
 */
public final class HttpCache {
	private final File dir;

	private HttpCache(File dir) {
		this.dir = dir;
		dir.mkdirs();
	}

	public static HttpCache getInstance(Context context) {
		return new HttpCache(new File(context.getCacheDir(), "http_cache"));
	}

	/** Hex MD5 of the request text. */
	public static String hashKey(String request) {
		return MD5.md5Hex(request.getBytes(StandardCharsets.UTF_8));
	}

	/** Keeps value for maxAgeSeconds; with 0 or less nothing is kept. */
	public void put(String key, String value, int maxAgeSeconds) {
		File file = new File(dir, key);
		if (maxAgeSeconds <= 0 || value == null) {
			file.delete();
			return;
		}
		// Example: maxAgeSeconds 60 gives now + 60000 ms; the 1000L makes the product a long, so
		// large ages do not overflow int.
		long expiry = System.currentTimeMillis() + maxAgeSeconds * 1000L;
		try {
			Files.write(file.toPath(), (expiry + "\n" + value).getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			e.printStackTrace();
			file.delete();
		}
	}

	/** The cached text, or null when there is none or it has expired. */
	public String get(String key) {
		File file = new File(dir, key);
		if (!file.isFile()) {
			return null;
		}
		try {
			String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
			int newline = text.indexOf('\n');
			// An entry counts only if its first line is a non-empty number later than now; a
			// missing newline, an empty first line or a past time all fall through.
			if (newline > 0 && Long.parseLong(text.substring(0, newline)) > System.currentTimeMillis()) {
				return text.substring(newline + 1);
			}
		} catch (IOException | NumberFormatException e) {
			e.printStackTrace();
		}
		// Expired, malformed or unreadable entries are deleted here, so later gets do not read
		// them again.
		file.delete();
		return null;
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
