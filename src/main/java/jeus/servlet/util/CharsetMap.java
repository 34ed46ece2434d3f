/*
 * A fixed table, filled once when the class loads and only read by getCharset afterwards, holds
 * the locale-to-charset entries. The private constructor keeps the class from being instantiated.
 */
package jeus.servlet.util;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The charset a response takes for a locale when the application names none: looked up by the
 * full locale first, then by its language. Locales not listed get none.
 */
public class CharsetMap {
	private static final Map<String, String> CHARSETS = new HashMap<String, String>();

	static {
		// Keys are either a bare language or language_COUNTRY, the two forms that getLanguage and
		// Locale.toString produce.
		CHARSETS.put("ko", "EUC-KR");
		CHARSETS.put("ja", "Shift_JIS");
		CHARSETS.put("zh", "GB2312");
		CHARSETS.put("zh_TW", "Big5");
		CHARSETS.put("zh_HK", "Big5");
		CHARSETS.put("en", "ISO-8859-1");
		CHARSETS.put("fr", "ISO-8859-1");
		CHARSETS.put("de", "ISO-8859-1");
		CHARSETS.put("es", "ISO-8859-1");
		CHARSETS.put("it", "ISO-8859-1");
		CHARSETS.put("pt", "ISO-8859-1");
		CHARSETS.put("nl", "ISO-8859-1");
		CHARSETS.put("da", "ISO-8859-1");
		CHARSETS.put("sv", "ISO-8859-1");
		CHARSETS.put("no", "ISO-8859-1");
		CHARSETS.put("fi", "ISO-8859-1");
		CHARSETS.put("is", "ISO-8859-1");
		CHARSETS.put("ca", "ISO-8859-1");
		CHARSETS.put("cs", "ISO-8859-2");
		CHARSETS.put("hu", "ISO-8859-2");
		CHARSETS.put("pl", "ISO-8859-2");
		CHARSETS.put("ro", "ISO-8859-2");
		CHARSETS.put("hr", "ISO-8859-2");
		CHARSETS.put("sk", "ISO-8859-2");
		CHARSETS.put("sl", "ISO-8859-2");
		CHARSETS.put("ru", "ISO-8859-5");
		CHARSETS.put("bg", "ISO-8859-5");
		CHARSETS.put("uk", "ISO-8859-5");
		CHARSETS.put("ar", "ISO-8859-6");
		CHARSETS.put("el", "ISO-8859-7");
		CHARSETS.put("iw", "ISO-8859-8");
		CHARSETS.put("tr", "ISO-8859-9");
		CHARSETS.put("th", "TIS-620");
	}

	private CharsetMap() {
	}

	public static String getCharset(Locale locale) {
		// A null locale gets null, just as an unlisted one does.
		if (locale == null) {
			return null;
		}
		// Traditional Chinese "zh_TW" matches here and gets Big5 before the "zh" fallback to
		// GB2312. A locale with a variant, such as "zh_TW_x", misses this key and falls through to
		// its language.
		String charset = CHARSETS.get(locale.toString());
		if (charset == null) {
			charset = CHARSETS.get(locale.getLanguage());
		}
		return charset;
	}
}
