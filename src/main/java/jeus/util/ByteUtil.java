package jeus.util;

public class ByteUtil {
	/**
	 * Reads the bytes as a big-endian number; only the last four count.
	 */
	public static int convertToInt(byte[] bytes) {
		int value = 0;
		for (byte b : bytes)
			value = (value << 8) | (b & 0xFF);
		return value;
	}
}
