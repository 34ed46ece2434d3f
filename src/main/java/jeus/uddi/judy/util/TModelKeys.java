package jeus.uddi.judy.util;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Locale;

/**
 * Maps the canonical tModels' "uddi:" keys to their "uuid:" format keys and back. The pairs are
 * the X_TMODEL_KEY and X_FORMAT_KEY constants of jeus.uddi.v3.util.TModelKeys. Keys are matched
 * without regard to case.
 */
class TModelKeys {
	private static final HashMap formatKeys = new HashMap();
	private static final HashMap uddiKeys = new HashMap();

	static {
		Field[] fields = jeus.uddi.v3.util.TModelKeys.class.getFields();
		try {
			for (int i = 0; i < fields.length; i++) {
				String name = fields[i].getName();
				if (name.endsWith("_TMODEL_KEY")) {
					String uddiKey = (String) fields[i].get(null);
					String formatKey = (String) jeus.uddi.v3.util.TModelKeys.class.getField(
							name.substring(0, name.length() - "_TMODEL_KEY".length()) + "_FORMAT_KEY").get(null);
					formatKeys.put(uddiKey.toLowerCase(Locale.ENGLISH), formatKey);
					uddiKeys.put(formatKey.toUpperCase(Locale.ENGLISH), uddiKey);
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	private TModelKeys() {
	}

	/**
	 * The format key of a canonical tModel, or null for any other key.
	 */
	static String getFormatKey(String uddiKey) {
		return (String) formatKeys.get(uddiKey.toLowerCase(Locale.ENGLISH));
	}

	/**
	 * The "uddi:" key of a canonical tModel's format key, or null for any other key.
	 */
	static String getUDDIKey(String formatKey) {
		return (String) uddiKeys.get(formatKey.toUpperCase(Locale.ENGLISH));
	}
}
