package jeus.util.security.encrypt;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Base64 of bytes and of UTF-8 text.
 */
public class Base64Coder {
	public static String byteArrayToBase64(byte[] bytes) {
		return Base64.getEncoder().encodeToString(bytes);
	}

	/**
	 * @throws IllegalArgumentException when the text is not Base64
	 */
	public static byte[] base64ToByteArray(String text) {
		return Base64.getMimeDecoder().decode(text.trim());
	}

	public static String encode(String text) {
		return byteArrayToBase64(text.getBytes(StandardCharsets.UTF_8));
	}

	public static String decode(String text) {
		return new String(base64ToByteArray(text), StandardCharsets.UTF_8);
	}
}
