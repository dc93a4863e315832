/*
 * Keeps a file cache of web resources for each page, with timestamps in shared preferences. init
 * creates the single instance, and setUrl must then select the page. That opens the page's
 * preferences and its cache directory, both named by the MD5 of the page URL. A global session
 * timestamp is copied into each page's preferences, and a mismatch clears that page's records.
 * downloadFile fetches a resource over HTTP, writes it to disk and records the download time under
 * the file path; CacheWebViewClient compares that time against the lifetime.
 */
package com.zaldara.infinitus.webview;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaldara.infinitus.utils.AppUtils;
import com.zaldara.infinitus.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public final class WebCacheManager {
	/**
	 * Set once by init; getInstance returns null until then.
	 */
	private static WebCacheManager instance;

	private Context context;

	private SharedPreferences globalPrefs;

	/**
	 * Null until setUrl runs, which turns every URL-session method into a no-op or -1.
	 */
	private SharedPreferences urlPrefs;

	private File cacheDir;

	private String currentUrl;

	private WebCacheManager(final Context context) {
		// The application context is kept so the long-lived instance holds no activity.
		this.context = context.getApplicationContext();
		globalPrefs = context.getSharedPreferences("web_cache.sp",
				Context.MODE_PRIVATE);
	}

	public static final void init(final Context context) {
		if (instance == null) {
			instance = new WebCacheManager(context);
		}
	}

	public static final WebCacheManager getInstance() {
		return instance;
	}

	/**
	 * 保存Session时间截，返回保存后的时间戳
	 * 
	 * @return
	 */
	public final long saveSessionTime() {
		final long time = System.currentTimeMillis();
		final SharedPreferences.Editor editor = globalPrefs.edit();
		editor.putLong("key_file_session", time);
		editor.commit();
		return time;
	}

	/**
	 * 获取全局Session时间截
	 * 
	 * @return
	 */
	public final long getSessionTime() {
		// -1 marks a missing timestamp; the first read creates and saves one, so this method never
		// returns -1.
		final long fileSession = globalPrefs.getLong("key_file_session", -1L);
		if (fileSession == -1L) {
			return saveSessionTime();
		} else {
			return fileSession;
		}
	}

	/**
	 * 把全局Session时间截拷贝至当前URL.sp中
	 */
	public final void copyGlobalSession() {
		// Does nothing before setUrl, since urlPrefs is still null.
		if (urlPrefs != null) {
			final SharedPreferences.Editor editor = urlPrefs.edit();
			editor.putLong("key_file_session", getSessionTime());
			editor.commit();
		}
	}

	/**
	 * 获取当前URL.sp中的Session时间截
	 * 
	 * @return
	 */
	public final long getUrlSessionTime() {
		if (urlPrefs != null) {
			return urlPrefs.getLong("key_file_session", -1L);
		}
		return -1L;
	}

	/**
	 * 当Session时间截不一致，需要清空
	 */
	public final void clearUrlCache() {
		if (urlPrefs != null) {
			urlPrefs.edit().clear().commit();
		}
	}

	/**
	 * 获取filePath的文件session，如果没有，返回-1
	 * 
	 * @param filePath
	 * @return
	 */
	public final long getFileSession(final String filePath) {
		if (urlPrefs != null) {
			return urlPrefs.getLong(filePath, -1L);
		}
		return -1L;
	}

	public final void setUrl(final String url) {
		currentUrl = url;
		final String md5Url = AppUtils.toMd5(url.getBytes());
		urlPrefs = context.getSharedPreferences(
				md5Url + ".web_cache_sp",
				Context.MODE_PRIVATE);
		// 新页面从当前Session开始，否则第一次下载的文件在下次打开时被当作过期
		if (getUrlSessionTime() == -1L) {
			copyGlobalSession();
		}
		// Resource files go in dataDir/webcache/<MD5 of page URL>, each named by the MD5 of its
		// own URL.
		cacheDir = new File(context.getApplicationInfo().dataDir
				+ "/webcache/" +
				md5Url);
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
	}

	public final File getCacheDir() {
		return cacheDir;
	}

	/**
	 * 下载文件到filePath
	 * 
	 * @param urlStr
	 * @param filePath
	 * @return 下载失败返回null
	 */
	public final File downloadFile(final String urlStr, final String filePath) {
		URL url = null;
		HttpURLConnection conn = null;
		InputStream is = null;
		OutputStream os = null;
		try {
			url = new URL(urlStr);
			conn = (HttpURLConnection) url.openConnection();
			// getResponseCode sends the request; any status other than 200 returns null without
			// touching the file.
			final int respCode = conn.getResponseCode();
			if (HttpURLConnection.HTTP_OK == respCode) {
				// The result is ignored: if creation fails, the FileOutputStream below still
				// tries, and its IOException returns null.
				ensureFileExists(filePath);
				final File file = new File(filePath);
				conn.connect();
				is = conn.getInputStream();
				os = new FileOutputStream(file);

				byte[] buffer = new byte[2048];
				int count = -1;
				// Copies in 2048-byte chunks until read returns -1 at end of stream.
				while ((count = is.read(buffer)) != -1) {
					os.write(buffer, 0, count);
				}
				is.close();
				os.close();

				LogUtils.verbose("WebViewCacheUtil",
						"download success and update file session key");
				// 更新文件时间戳
				if (urlPrefs != null) {
					final SharedPreferences.Editor editor = urlPrefs.edit();
					// The file's session is its download time, stored under its full path;
					// CacheWebViewClient adds the lifetime to it.
					editor.putLong(filePath, System.currentTimeMillis());
					editor.commit();
				}
				return file;
			} else {
				return null;
			}
		} catch (final MalformedURLException e) {
			e.printStackTrace();
			return null;
		} catch (final IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			// On failure these are the only closes; on success they repeat the earlier closes, and
			// the connection is always released.
			if (is != null) {
				try {
					is.close();
				} catch (final IOException e) {
					e.printStackTrace();
				}
			}
			if (os != null) {
				try {
					os.close();
				} catch (final IOException e) {
					e.printStackTrace();
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * 检查指定路径的文件是否存在，不存在尝试创建 <br />
	 * 
	 * @param path
	 *            文件路径
	 * @return
	 */
	private static boolean ensureFileExists(final String path) {
		final File file = new File(path);
		// A path that ends in the separator names a directory, so no file is made.
		if (!file.exists() && !path.endsWith(File.separator)) {
			// Returns true only when this call created the file; an existing file also gives
			// false.
			if (file.getParentFile().exists() || file.getParentFile().mkdirs()) {
				try {
					if (file.createNewFile()) {
						return true;
					}
				} catch (final IOException e) {
					e.printStackTrace();
				}
			}
		}
		return false;
	}
}
