package jeus.util;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Readers of system properties for the property classes. Each reader falls back to the given
 * default when the property is missing, malformed, or may not be read.
 */
public class JeusBootstrapPropertyValues {
	/**
	 * The encoding of the files the server writes for other processes (pid and state files).
	 */
	public static final String FILE_ENCODING = getSystemProperty("jeus.file.encoding", System.getProperty("file.encoding"));

	public static String getSystemProperty(String key) {
		return System.getProperty(key);
	}

	public static String getSystemProperty(String key, String defaultValue) {
		return getSystemProperty(key, defaultValue, defaultValue);
	}

	/**
	 * @param defaultValue the value when the property is not set
	 * @param deniedValue  the value when a security manager forbids reading it
	 */
	public static String getSystemProperty(String key, String defaultValue, String deniedValue) {
		try {
			String value = System.getProperty(key);
			return value == null ? defaultValue : value;
		} catch (SecurityException e) {
			return deniedValue;
		}
	}

	/**
	 * The value of the first of the two properties that is set, else the default.
	 */
	public static String getValueFromTwoSystemProperty(String key, String secondKey, String defaultValue) {
		String value = getSystemProperty(key, null);
		if (value == null)
			value = getSystemProperty(secondKey, defaultValue);
		return value;
	}

	/**
	 * A directory path without a trailing separator, so callers can append File.separator.
	 */
	public static String getDirectorySystemProperty(String key, String defaultValue) {
		String value = getSystemProperty(key, defaultValue);
		if (value != null && value.length() > 1 && (value.endsWith("/") || value.endsWith(File.separator)))
			value = value.substring(0, value.length() - 1);
		return value;
	}

	public static boolean getBooleanSystemProperty(String key, boolean defaultValue) {
		String value = getSystemProperty(key, null);
		if (value == null)
			return defaultValue;
		return Boolean.valueOf(value.trim()).booleanValue();
	}

	public static int getIntSystemProperty(String key, int defaultValue) {
		String value = getSystemProperty(key, null);
		if (value == null)
			return defaultValue;
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public static long getLongSystemProperty(String key, long defaultValue) {
		String value = getSystemProperty(key, null);
		if (value == null)
			return defaultValue;
		try {
			return Long.parseLong(value.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public static URL makeUrlFromPath(String path) throws MalformedURLException {
		return new File(path).toURI().toURL();
	}
}
