package jeus.security.util;

/**
 * Array helpers of the security service.
 */
public class Arrays {
    private Arrays() {
    }

    /**
     * @return true when both arrays hold the same bytes; two nulls are equal
     */
    public static boolean compareByteArrays(byte[] a, byte[] b) {
        return java.util.Arrays.equals(a, b);
    }
}
