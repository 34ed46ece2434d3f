package jeus.util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * String helpers: the parts of system names ("node_container", "node_type_engine"), lists in
 * property values, and class and file names.
 */
public class StringUtil {
	public static final String lineSeparator = System.getProperty("line.separator", "\n");

	/**
	 * Lower-cases ASCII letters only, so the result does not depend on the default locale.
	 */
	public static String toLowerCase(String s) {
		if (s == null)
			return null;
		int len = s.length();
		int i = 0;
		while (i < len) {
			char c = s.charAt(i);
			if (c >= 'A' && c <= 'Z')
				break;
			i++;
		}
		if (i == len)
			return s;
		char[] chars = s.toCharArray();
		for (; i < len; i++) {
			char c = chars[i];
			if (c >= 'A' && c <= 'Z')
				chars[i] = (char) (c + ('a' - 'A'));
		}
		return new String(chars);
	}

	/**
	 * "node1_container1" gives "node1".
	 */
	public static String getNodeNameFromContainerName(String containerName) throws IllegalJeusSystemNameException {
		int index = separatorIndex(containerName);
		return containerName.substring(0, index);
	}

	/**
	 * "node1_container1" gives "container1".
	 */
	public static String getEngineContainerNameFromContainerName(String containerName) throws IllegalJeusSystemNameException {
		int index = separatorIndex(containerName);
		return containerName.substring(index + 1);
	}

	/**
	 * "node1_servlet_engine1" gives "servlet".
	 */
	public static String getEngineTypeFromEngineName(String engineName) throws IllegalJeusSystemNameException {
		int first = separatorIndex(engineName);
		int second = engineName.indexOf('_', first + 1);
		if (second < 0)
			throw new IllegalJeusSystemNameException("invalid engine name : " + engineName);
		return engineName.substring(first + 1, second);
	}

	private static int separatorIndex(String name) throws IllegalJeusSystemNameException {
		int index = name == null ? -1 : name.indexOf('_');
		if (index <= 0 || index == name.length() - 1)
			throw new IllegalJeusSystemNameException("invalid name : " + name);
		return index;
	}

	/**
	 * Resolves a parameter type name: a primitive, a class name, or either followed by "[]".
	 */
	public static Class getClassFromString(String name, ClassLoader loader) throws ClassNotFoundException {
		name = name.trim();
		if (name.endsWith("[]")) {
			Class component = getClassFromString(name.substring(0, name.length() - 2), loader);
			return java.lang.reflect.Array.newInstance(component, 0).getClass();
		}
		if (name.equals("int")) return int.class;
		if (name.equals("long")) return long.class;
		if (name.equals("boolean")) return boolean.class;
		if (name.equals("short")) return short.class;
		if (name.equals("byte")) return byte.class;
		if (name.equals("char")) return char.class;
		if (name.equals("float")) return float.class;
		if (name.equals("double")) return double.class;
		return Class.forName(name, false, loader);
	}

	public static boolean isStartWith(String s, String[] prefixes) {
		if (s == null || prefixes == null)
			return false;
		for (String prefix : prefixes) {
			if (s.startsWith(prefix))
				return true;
		}
		return false;
	}

	/**
	 * "a, b,c" gives {"a", "b", "c"}; null or blank gives the default.
	 */
	public static String[] makeArrayFromCommaString(String s, String[] defaultValue) {
		if (s == null || s.trim().length() == 0)
			return defaultValue;
		List<String> list = new ArrayList<String>();
		StringTokenizer st = new StringTokenizer(s, ",");
		while (st.hasMoreTokens()) {
			String token = st.nextToken().trim();
			if (token.length() > 0)
				list.add(token);
		}
		return list.isEmpty() ? defaultValue : list.toArray(new String[list.size()]);
	}

	public static String[] mergeStringArray(String[] first, String[] second) {
		String[] result = new String[first.length + second.length];
		System.arraycopy(first, 0, result, 0, first.length);
		System.arraycopy(second, 0, result, first.length, second.length);
		return result;
	}

	/**
	 * The entries of a manifest Class-Path value, which separates them by spaces.
	 */
	public static List<String> parseAttributeInManifest(String value) {
		List<String> list = new ArrayList<String>();
		StringTokenizer st = new StringTokenizer(value, " \t\r\n");
		while (st.hasMoreTokens())
			list.add(st.nextToken());
		return list;
	}

	/**
	 * Replaces every character that may not stand in a Java class name with '_'.
	 */
	public static String replaceToValidClassName(String name) {
		StringBuilder sb = new StringBuilder(name.length());
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			boolean valid = i == 0 ? Character.isJavaIdentifierStart(c) : Character.isJavaIdentifierPart(c);
			sb.append(valid ? c : '_');
		}
		return sb.toString();
	}

	/**
	 * "FirstName" gives "firstName".
	 */
	public static String getLowerLeadString(String s) {
		if (s == null || s.length() == 0)
			return s;
		return Character.toLowerCase(s.charAt(0)) + s.substring(1);
	}

	public static boolean isAbsolutePath(String path) {
		return path != null && (new File(path).isAbsolute() || path.startsWith("/") || path.startsWith(File.separator));
	}

	/**
	 * "/apps/shop.ear" gives "shop".
	 */
	public static String getFileNameFromPathExceptExtension(String path) {
		String name = path.replace('\\', '/');
		name = name.substring(name.lastIndexOf('/') + 1);
		int dot = name.lastIndexOf('.');
		return dot > 0 ? name.substring(0, dot) : name;
	}

	/**
	 * Reads the encoding of an XML text from the start of its bytes: from a byte order mark, else
	 * from the encoding of its XML declaration.
	 *
	 * @return {encoding or null, whether the text starts with an XML declaration}
	 */
	public static Object[] getEncodingAndXmlDecl(byte[] bytes) {
		String encoding = null;
		int skip = 0;
		if (bytes.length >= 3 && (bytes[0] & 0xFF) == 0xEF && (bytes[1] & 0xFF) == 0xBB && (bytes[2] & 0xFF) == 0xBF) {
			encoding = "UTF-8";
			skip = 3;
		} else if (bytes.length >= 2 && (bytes[0] & 0xFF) == 0xFE && (bytes[1] & 0xFF) == 0xFF) {
			return new Object[] { "UTF-16BE", Boolean.FALSE };
		} else if (bytes.length >= 2 && (bytes[0] & 0xFF) == 0xFF && (bytes[1] & 0xFF) == 0xFE) {
			return new Object[] { "UTF-16LE", Boolean.FALSE };
		}
		String text = new String(bytes, skip, bytes.length - skip, java.nio.charset.StandardCharsets.ISO_8859_1);
		boolean xmlDecl = text.startsWith("<?xml");
		if (xmlDecl && encoding == null) {
			int end = text.indexOf("?>");
			String decl = end > 0 ? text.substring(0, end) : text;
			int index = decl.indexOf("encoding");
			if (index > 0) {
				int eq = decl.indexOf('=', index);
				if (eq > 0) {
					String rest = decl.substring(eq + 1).trim();
					if (rest.length() > 0 && (rest.charAt(0) == '"' || rest.charAt(0) == '\'')) {
						int close = rest.indexOf(rest.charAt(0), 1);
						if (close > 0)
							encoding = rest.substring(1, close);
					}
				}
			}
		}
		return new Object[] { encoding, Boolean.valueOf(xmlDecl) };
	}
}
