/*
 * Hashes strings to MD5 hex text.
 */
package org.dorvevia;

import java.security.MessageDigest;

public class StringTool {

	/** Lowercase hex MD5 of the string's UTF-8 bytes. */
	public static String md5(String str) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
		StringBuilder hex = new StringBuilder();
		for (byte b : digest) {
			// Masking with 0xff and formatting with %02x give each byte two digits, so the result
			// is 32 characters.
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}
}
