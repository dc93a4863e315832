/*
 * Sends one HTTP request per call on a fresh connection, writes the body as JSON in the given
 * charset and reads the whole reply as text. The varargs form fixes both timeouts at 10 s.
 */
package com.zaldara.infinitus.utils;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 发送JSON请求(http与https)并返回服务器的应答. A reply other than 200 gives "", which the
 * callers treat as a failure.
 */
public final class HttpUtils {

	/**
	 * @param params
	 *            url, body, charset, method ("HTTP_POST")
	 */
	public static String request(String... params) throws Exception {
		// params[2] is the charset and params[3] the method, so the two swap places in this call.
		// Fewer than four params throws.
		return request(10000, 10000, params[0], params[1], params[3], params[2]);
	}

	public static String request(int connectTimeout, int readTimeout, String url, String body, String method,
			String charset) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(connectTimeout);
			connection.setReadTimeout(readTimeout);
			// "HTTP_POST" becomes "POST"; a method without the prefix is passed as given.
			connection.setRequestMethod(method.startsWith("HTTP_") ? method.substring(5) : method);
			connection.setRequestProperty("Content-Type", "application/json; charset=" + charset);
			// With a null body no output stream is opened, and the request goes out with no body.
			if (body != null) {
				connection.setDoOutput(true);
				OutputStream out = connection.getOutputStream();
				out.write(body.getBytes(charset));
				out.close();
			}
			// Asking for the response code sends the request. Every path, including this early
			// return and any exception, still disconnects in finally.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				LogUtils.error("HttpUtils", url + " -> " + connection.getResponseCode());
				return "";
			}
			InputStream in = connection.getInputStream();
			String result = StreamUtils.readStream(in, charset);
			in.close();
			return result;
		} finally {
			connection.disconnect();
		}
	}
}
