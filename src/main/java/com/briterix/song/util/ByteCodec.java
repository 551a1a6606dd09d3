/*
 * Produces padded output in the standard Base64 alphabet; for example, 3 input bytes yield 4
 * output bytes.
 */
package com.briterix.song.util;

import android.util.Base64;

/**
 * Base64 without line breaks, for the Basic auth token and the member's authInfo.
 */
public class ByteCodec {
	public static byte[] encode(byte[] data){
		return Base64.encode(data, Base64.NO_WRAP);
	}
}
