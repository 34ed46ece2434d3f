package jeus.security.util;

/**
 * Writes an MD5 digest as the 32 lower-case hexadecimal digits HTTP Digest authentication uses.
 */
public class MD5Encoder {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * @return the digits, or null when the digest is not 16 bytes long
     */
    public String encode(byte[] binaryData) {
        if (binaryData == null || binaryData.length != 16)
            return null;
        char[] buffer = new char[32];
        for (int i = 0; i < 16; i++) {
            buffer[2 * i] = HEX[(binaryData[i] >> 4) & 0xf];
            buffer[2 * i + 1] = HEX[binaryData[i] & 0xf];
        }
        return new String(buffer);
    }
}
