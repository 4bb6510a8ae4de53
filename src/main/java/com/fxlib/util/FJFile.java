/*
 * Turns an input stream into one UTF-8 string and always closes the stream, even when a read
 * fails.
 */
package com.fxlib.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class FJFile {
	/** Reads the whole stream as UTF-8 text and closes it. */
	public static String read(InputStream input) throws IOException {
		try (InputStream in = input) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// Loops until read returns -1 at end of stream; a blocking read into a 4096-byte
			// buffer does not return 0.
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			// Decoding only after all bytes are collected keeps multi-byte characters that
			// straddle two reads intact.
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		}
	}
}
