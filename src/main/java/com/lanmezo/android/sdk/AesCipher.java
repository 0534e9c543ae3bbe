/*
 * Encrypts a string and decrypts bytes with AES in OFB mode without padding, so the output is
 * always as long as the input bytes. Both methods build the key and the IV from the same password
 * bytes, so decrypt reverses encrypt only with the same password. Any failure is printed and
 * turned into a null result.
 */
package com.lanmezo.android.sdk;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

class AesCipher {
	public static byte[] encrypt(String content, String password) {
		byte[] result = null;
		try {
			// The password must encode to exactly 16 bytes because it serves as both key and
			// 16-byte IV; any other length makes init throw, and the catch then returns null.
			SecretKeySpec key = new SecretKeySpec(password.getBytes(), "AES");
			Cipher cipher = Cipher.getInstance("AES/OFB/NoPadding");
			cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(password
					.getBytes()));
			byte[] byteContent = content.getBytes();
			result = cipher.doFinal(byteContent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 解密
	 * 
	 * @param content
	 *            待解密内容
	 * @param password
	 *            解密密钥
	 */
	public static byte[] decrypt(byte[] content, String password) {
		byte[] result = null;
		try {
			SecretKeySpec key = new SecretKeySpec(password.getBytes(), "AES");
			Cipher cipher = Cipher.getInstance("AES/OFB/NoPadding");
			cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(password.getBytes()));
			result = cipher.doFinal(content);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
