/*
 * Reads an InputStream to its end one byte at a time through a buffer, collects the bytes in a
 * growing array and decodes them with the given charset name.
 */
package com.zaldara.infinitus.utils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EncodingUtils;

public final class StreamUtils {

	public static String readStream(InputStream stream, String encoding)
			throws IOException {
		// The stream is not closed here; closing it is left to the caller.
		BufferedInputStream in = new BufferedInputStream(stream);
		ByteArrayBuffer content = new ByteArrayBuffer(32);
		int nextByte;
		while ((nextByte = in.read()) != -1) {
			content.append((byte) nextByte);
		}
		return EncodingUtils.getString(content.toByteArray(), encoding);
	}
	
}
