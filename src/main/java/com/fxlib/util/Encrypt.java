/*
 * Refuses every encoded config by throwing, so callers take their read-error path; the data and
 * key arguments are never used.
 */
package com.fxlib.util;

public class Encrypt {
	/**
	 * The decoder of DATA$ content is not part of this project; encoded configs are refused and
	 * callers fall back as on any read error. Plain configs need no decoding.
	 */
	public static String Encryption(String data, int key) {
		throw new UnsupportedOperationException("encoded config is not supported");
	}
}
