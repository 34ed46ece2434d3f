/*
 * Turns bytes into Base64 text and back by passing them to Base64Coder; encodeBase64 and tob64 do
 * the same conversion.
 */
package jeus.security.util;

/**
 * Base64 text of digests and keys.
 */
public class MessageDigestUtil {
    private MessageDigestUtil() {
    }

    public static String encodeBase64(byte[] digest) {
        return Base64Coder.byteArrayToBase64(digest);
    }

    public static String tob64(byte[] bytes) {
        return Base64Coder.byteArrayToBase64(bytes);
    }

    public static byte[] fromb64(String text) {
        return Base64Coder.base64ToByteArray(text);
    }
}
