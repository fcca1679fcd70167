/*
 * Decrypts a hex-encoded AES/CBC/PKCS5Padding ciphertext with a fixed key and IV, and returns the
 * plaintext string or null. decrypt supplies the key and IV. aesDecrypt checks the key length and
 * runs the cipher. hexToBytes turns each pair of hex digits into one byte.
 */
package com.soltetec.dynamicdomain;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {

	public static String decrypt(String encrypted) {
		String key = "YOUR_AES_KEY_16B";
		String iv = "3465281205462396";

		return aesDecrypt(encrypted, key, iv);
	}

	/**
	 * Returns null for a null key or for a key that is not exactly 16 characters. Any exception
	 * from key setup, the IV, the padding check or malformed hex is caught, so decrypted stays
	 * null. Both the IV bytes and the result string use the platform default charset.
	 */
	private static String aesDecrypt(String encrypted, String key, String iv) {
		String decrypted = null;

		if (key == null) {
			return null;
		}

		try {
			if (key.length() != 16) {
				return null;
			}

			byte[] raw = key.getBytes(StandardCharsets.US_ASCII);
			SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			IvParameterSpec iv_spec = new IvParameterSpec(iv.getBytes());
			cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv_spec);
			byte[] original_bytes = cipher.doFinal(hexToBytes(encrypted));
			decrypted = new String(original_bytes);
		} catch (Exception ex) {
		}

		return decrypted;
	}

	/**
	 * Returns null for null or odd-length input. For example, "0aFF" becomes two bytes, 0x0A and
	 * 0xFF (stored as -1). A non-hex pair makes parseInt throw, and the caller catches that.
	 */
	private static byte[] hexToBytes(String hex) {

		byte[] bytes;

		if (hex == null) {
			return null;
		} else if (hex.length() % 2 == 1) {
			return null;
		} else {
			bytes = new byte[hex.length() / 2];

			for (int i = 0; i != bytes.length; i++) {
				bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
			}
		}

		return bytes;
	}

}
