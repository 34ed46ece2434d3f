package jeus.util;

public class ByteUtils {
	/**
	 * Bytes of ints that each hold one byte value (0..255, as InputStream.read gives them).
	 */
	public static byte[] itob(int[] data) {
		byte[] bytes = new byte[data.length];
		for (int i = 0; i < data.length; i++)
			bytes[i] = (byte) data[i];
		return bytes;
	}
}
