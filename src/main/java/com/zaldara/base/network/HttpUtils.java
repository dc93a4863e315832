/*
 * Performs a blocking GET with a fixed set of device, language and version parameters appended to
 * the URL, and decodes the reply body into a string through StringCodec. Every failure, whether an
 * exception or a non-200 status, yields an empty string rather than null, so callers cannot tell
 * an error from an empty body.
 */
package com.zaldara.base.network;

import android.os.Build;

import com.zaldara.base.codec.StringCodec;
import com.zaldara.base.util.AppVersionUtil;
import com.zaldara.base.util.DeviceIdUtil;
import com.zaldara.base.util.LanguageUtil;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public final class HttpUtils {
	/**
	 * 最基本的GET请求
	 * 
	 * @param url
	 * @return
	 */
	public static String fetchWithCommonParams(String url) {
		HttpClient client = new DefaultHttpClient();
		// Each parameter is appended starting with '&', so the url passed in must already carry a
		// query string with at least one parameter.
		StringBuffer sb = new StringBuffer(url);
		sb.append("&token=");
		sb.append(DeviceIdUtil.getUniqueId());
		sb.append("&timestamp=");
		sb.append(System.currentTimeMillis());
		sb.append("&gzip=");
		sb.append(true);
		sb.append("&lang=");
		sb.append(LanguageUtil.getLanguage());
		sb.append("&appversionlog=");
		sb.append(AppVersionUtil.getVersionString());
		sb.append("&deviceidlog=");
		sb.append(DeviceIdUtil.getUniqueId());
		sb.append("&oslog=");
		sb.append("android");
		sb.append("&osversionlog=");
		sb.append(Build.VERSION.RELEASE);
		@SuppressWarnings("deprecation")
		HttpGet request = new HttpGet(sb.toString());

		try {
			HttpResponse response = client.execute(request);
			return readResponseBody(response);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "";
	}

	/**
	 * 读取并解码返回的数据
	 * 
	 * @param response
	 * @return
	 */
	private static String readResponseBody(HttpResponse response) {
		// Only a 200 status reads the entity; the whole body is buffered into a byte array before
		// decoding.
		if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			try {
				return StringCodec.decode(EntityUtils.toByteArray(response.getEntity()));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return "";
	}
}
