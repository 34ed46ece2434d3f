package jeus.management.snmp.core;

/**
 * OID helpers.
 */
public class Util {

	/**
	 * Compares two dotted OIDs arc by arc: negative, zero or positive as a sorts before, equal to
	 * or after b. A prefix sorts before the longer OID.
	 */
	public static int compareOID(String a, String b) {
		String[] x = strip(a).split("\\.");
		String[] y = strip(b).split("\\.");
		int n = Math.min(x.length, y.length);
		for (int i = 0; i < n; i++) {
			int c = Long.compare(arc(x[i]), arc(y[i]));
			if (c != 0) {
				return c;
			}
		}
		return x.length - y.length;
	}

	/**
	 * Whether prefix is oid itself or one of its ancestors.
	 */
	static boolean isPrefix(String prefix, String oid) {
		String p = strip(prefix);
		String o = strip(oid);
		return o.equals(p) || o.startsWith(p + ".");
	}

	private static String strip(String oid) {
		return oid.startsWith(".") ? oid.substring(1) : oid;
	}

	private static long arc(String s) {
		return s.length() == 0 ? -1 : Long.parseLong(s);
	}
}
