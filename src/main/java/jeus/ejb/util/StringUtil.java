package jeus.ejb.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * String helpers of the engine: the arguments of lifecycle invocations from their text, and the
 * output of a child process.
 */
public final class StringUtil {
	private StringUtil() {
	}

	/**
	 * Builds the arguments of a method whose parameters are primitives, String or String[] from
	 * their texts, one text a parameter; a String[] takes a comma separated list. Missing texts
	 * give null (or the primitive's zero).
	 */
	public static Object[] getArgumentObjectsFromString(Class[] paramTypes, List<String> values) {
		Object[] args = new Object[paramTypes.length];
		for (int i = 0; i < paramTypes.length; i++) {
			String value = (values != null && i < values.size()) ? values.get(i) : null;
			args[i] = toObject(paramTypes[i], value);
		}
		return args;
	}

	private static Object toObject(Class type, String value) {
		if (type == String.class)
			return value;
		if (type == String[].class)
			return value == null ? null : jeus.util.StringUtil.makeArrayFromCommaString(value, new String[0]);
		if (value == null || value.trim().length() == 0)
			value = (type == boolean.class) ? "false" : (type == char.class) ? "\0" : "0";
		else if (type != char.class)
			value = value.trim();
		if (type == boolean.class)
			return Boolean.valueOf(value);
		if (type == byte.class)
			return Byte.valueOf(value);
		if (type == char.class)
			return Character.valueOf(value.charAt(0));
		if (type == short.class)
			return Short.valueOf(value);
		if (type == int.class)
			return Integer.valueOf(value);
		if (type == long.class)
			return Long.valueOf(value);
		if (type == float.class)
			return Float.valueOf(value);
		if (type == double.class)
			return Double.valueOf(value);
		throw new IllegalArgumentException("an argument of type " + type.getName() + " cannot be made from text");
	}

	/**
	 * Waits for the process and returns what it wrote, its standard output followed by its error
	 * output.
	 */
	public static String getStringFromInputStream(Process p) throws IOException, InterruptedException {
		p.getOutputStream().close();
		final ByteArrayOutputStream err = new ByteArrayOutputStream();
		final InputStream errIn = p.getErrorStream();
		Thread errReader = new Thread("process-stderr") {
			public void run() {
				try {
					copy(errIn, err);
				} catch (IOException e) {
					// the process went away; what was read is kept
				}
			}
		};
		errReader.setDaemon(true);
		errReader.start();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		copy(p.getInputStream(), out);
		p.waitFor();
		errReader.join();
		return out.toString() + err.toString();
	}

	private static void copy(InputStream in, ByteArrayOutputStream out) throws IOException {
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) > 0)
			out.write(buf, 0, n);
		in.close();
	}
}
