package jeus.util.net;

/**
 * Tells whether a text is an IP address literal.
 */
public class IPAddressFormat {
	/**
	 * Four decimal numbers from 0 to 255 separated by dots, e.g. "192.168.0.1".
	 */
	public static boolean isIPv4LiteralAddress(String s) {
		if (s == null)
			return false;
		String[] parts = s.split("\\.", -1);
		if (parts.length != 4)
			return false;
		for (String part : parts) {
			if (part.length() == 0 || part.length() > 3)
				return false;
			for (int i = 0; i < part.length(); i++) {
				if (!Character.isDigit(part.charAt(i)))
					return false;
			}
			if (Integer.parseInt(part) > 255)
				return false;
		}
		return true;
	}

	/**
	 * Eight groups of up to four hex digits separated by colons, one run of groups may be left out
	 * as "::", the last two groups may be written as an IPv4 address, and a "%zone" may follow;
	 * e.g. "fe80::1%eth0" or "::ffff:10.0.0.1".
	 */
	public static boolean isIPv6LiteralAddress(String s) {
		if (s == null || s.indexOf(':') < 0)
			return false;
		int zone = s.indexOf('%');
		if (zone >= 0) {
			if (zone == s.length() - 1)
				return false;
			s = s.substring(0, zone);
		}
		int groups = 0;
		String tail = s;
		int lastColon = s.lastIndexOf(':');
		if (s.indexOf('.') >= 0) {
			if (!isIPv4LiteralAddress(s.substring(lastColon + 1)))
				return false;
			groups += 2;
			tail = s.substring(0, lastColon + 1);
			if (tail.endsWith(":") && !tail.endsWith("::"))
				tail = tail.substring(0, tail.length() - 1);
		}
		int doubleColon = tail.indexOf("::");
		if (doubleColon >= 0 && tail.indexOf("::", doubleColon + 1) >= 0)
			return false;
		String[] parts = tail.split(":", -1);
		for (int i = 0; i < parts.length; i++) {
			String part = parts[i];
			if (part.length() == 0) {
				// only the empty parts of "::" or of a leading/trailing "::" are allowed
				if (doubleColon < 0 || (i == 0 && doubleColon != 0)
						|| (i == parts.length - 1 && doubleColon != tail.length() - 2))
					return false;
				continue;
			}
			if (part.length() > 4)
				return false;
			for (int j = 0; j < part.length(); j++) {
				if (Character.digit(part.charAt(j), 16) < 0)
					return false;
			}
			groups++;
		}
		return doubleColon >= 0 ? groups < 8 : groups == 8;
	}
}
