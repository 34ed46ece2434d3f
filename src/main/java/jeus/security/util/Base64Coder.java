package jeus.security.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Base64 of bytes and of text (UTF-8).
 */
public class Base64Coder {
    private Base64Coder() {
    }

    public static String byteArrayToBase64(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }

    /**
     * Line breaks and other white space in the text are skipped.
     */
    public static byte[] base64ToByteArray(String text) {
        return Base64.getMimeDecoder().decode(text);
    }

    public static String encode(String plain) {
        return byteArrayToBase64(plain.getBytes(StandardCharsets.UTF_8));
    }

    public static String decode(String encoded) {
        return new String(base64ToByteArray(encoded), StandardCharsets.UTF_8);
    }
}
