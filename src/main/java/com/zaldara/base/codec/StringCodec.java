/*
 * encode turns text into single-line Base64, and decode turns a response body into text, unzipping
 * it first when it starts with the gzip magic bytes. The two are not inverses, since decode never
 * undoes Base64.
 */
package com.zaldara.base.codec;

// Format: encode writes Base64 (no line breaks) of the UTF-8 bytes; decode reads a gzip body (first bytes 1F 8B) or plain UTF-8 text.

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

/**
 * 设备标识编码与服务器返回数据解码
 */
public final class StringCodec {

	public static String encode(String text) {
		return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}

	public static String decode(byte[] body) throws IOException {
		// Bodies shorter than two bytes, an empty array included, are read as plain UTF-8, so an
		// empty body gives an empty string.
		if (body.length < 2 || body[0] != (byte) 0x1f || body[1] != (byte) 0x8b) {
			return new String(body, StandardCharsets.UTF_8);
		}
		InputStream in = new GZIPInputStream(new ByteArrayInputStream(body));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		// Reads in 4096-byte chunks until the end of the stream; a truncated or corrupt gzip body
		// throws IOException to the caller.
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		in.close();
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}
}
