/*
 * Serves every resource the WebView requests from a per-page file cache kept by WebCacheManager.
 * It downloads a fresh copy when the cached file is missing, or when the file has outlived its
 * lifetime and the network is up. Each cache file is named by the MD5 of the resource URL, inside
 * the directory of the current page, so WebCacheManager.setUrl must have run first. Link clicks
 * are routed back into the same WebView.
 */
package com.zaldara.infinitus.webview;

import android.annotation.SuppressLint;
import android.util.Log;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zaldara.base.BaseApplication;
import com.zaldara.infinitus.utils.AppUtils;
import com.zaldara.infinitus.utils.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

final class CacheWebViewClient extends WebViewClient {

	final WebViewActivity activity;

	CacheWebViewClient(final WebViewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
		// Loading every navigation in this same WebView and returning true keeps links inside the
		// activity.
		activity.webView.loadUrl(url);
		return true;
	}

	@SuppressLint("NewApi")
	@Override
	public WebResourceResponse shouldInterceptRequest(final WebView view,
			final String url) {
		Log.v("WebViewActivity", "WebResourceResponse>>" + url);
		boolean download = true;
		// getCacheDir is only set by setUrl, so this line fails if no page has been selected yet.
		final String filePath = WebCacheManager.getInstance().getCacheDir()
				.getAbsolutePath()
				+ "/" + AppUtils.toMd5(url.getBytes());
		InputStream stream = null;
		File file = new File(filePath);
		if (file.exists()) {
			final long globalSession = WebCacheManager.getInstance()
					.getSessionTime();
			final long urlSession = WebCacheManager.getInstance()
					.getUrlSessionTime();
			// A changed global session discards all file timestamps of this page, so every file of
			// the page counts as expired.
			if (globalSession != urlSession) {
				// 如果SessionTime不一致，清空URL缓存记录，并重新copy
				WebCacheManager.getInstance().clearUrlCache();
				WebCacheManager.getInstance().copyGlobalSession();
			}
			LogUtils.verbose("WebViewActivity", "globalSession>>"
					+ globalSession + ",urlSessin>>" + urlSession);

			final long fSession = WebCacheManager.getInstance().getFileSession(
					filePath);
			// The lifetime is noticeCount hours after the last download; for example, noticeCount
			// 2 and fSession T give T + 7,200,000 ms. A file with no record has fSession -1, so it
			// is already past its timeout.
			final long timeOut = BaseApplication.noticeCount * 3600
					* 1000 + fSession;
			LogUtils.verbose("WebViewActivity", "timeOut>>" + timeOut
					+ ",fSession>>" + fSession);
			final boolean networkStatus = AppUtils.isNetworkConnected(activity
					.getApplicationContext());
			// Offline, an existing file is served even when expired; it is re-downloaded only when
			// expired and online.
			if ((System.currentTimeMillis() - timeOut > 0) && networkStatus) {
				download = true;
			} else {
				download = false;
			}
		}
		LogUtils.verbose("WebViewActivity", "download>>" + download);
		if (download) {
			file = WebCacheManager.getInstance().downloadFile(url, filePath);
		}
		// file is null after a failed download, even if an older copy existed. No MIME type or
		// encoding is given, and returning the default response lets the WebView load the URL
		// normally.
		if (file != null) {
			try {
				stream = new FileInputStream(file);
				return new WebResourceResponse(null, null, stream);
			} catch (final FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		return super.shouldInterceptRequest(view, url);
	}

	@Override
	public void onLoadResource(final WebView view, final String url) {
		super.onLoadResource(view, url);
	}

	@Override
	public void onPageFinished(final WebView view, final String url) {
		super.onPageFinished(view, url);
		Log.v("WebViewActivity", "onPageFinished url>>" + url);
	}
}
