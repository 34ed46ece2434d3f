package jeus.util;

public class ArrayUtil {
	/**
	 * The elements of all the arrays, in order.
	 */
	public static String[] concatArrays(String[]... arrays) {
		int length = 0;
		for (String[] array : arrays)
			length += array.length;
		String[] result = new String[length];
		int pos = 0;
		for (String[] array : arrays) {
			System.arraycopy(array, 0, result, pos, array.length);
			pos += array.length;
		}
		return result;
	}
}
