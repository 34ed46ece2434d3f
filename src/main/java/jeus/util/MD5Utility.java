/*
 * Hashes bytes with the platform's MD5 MessageDigest and writes the 16-byte result as hex.
 */
package jeus.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utility {
	/**
	 * The MD5 digest of the bytes in lower-case hex, 32 characters.
	 */
	public static String getMD5String(byte[] data) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(data);
			StringBuilder sb = new StringBuilder(digest.length * 2);
			for (byte b : digest) {
				// Masking after the shift drops a negative byte's sign bits, so 0xA7 gives 'a'
				// then '7'.
				sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
