/*
 * Reads tuning options for the session server from system properties once, when the class is
 * loaded. It stores them in static fields. Boolean options default to on or off depending on the
 * property. Numeric options fall back to fixed defaults when a value is missing or cannot be
 * parsed.
 */
package jeus.sessionserver.central;

public class Constants {

	public static boolean ASYNC_MODE;
	public static boolean SESSION_CLIENT_USE_NIO;
	public static boolean SESSION_GLOBAL_USE_SSL;
	public final static int CONNECTION_RETRY_COUNT;
	public final static int WRITE_BUFFER_LIMIT_BYTE;
	public final static int WRITE_BUFFER_RESTART_BYTE;
	public static boolean NEW_SESSION_CONSISTENT;
	public static long SESSION_MEMORY_LIMIT_BYTES;
	public static double SESSION_MEMORY_LIMIT_RATIO;
	public static boolean SESSION_MEMORY_LIMIT_GC_FORCEFULLY;

	public static boolean IO_FAIL_RETRY;

	static {
		String tempString = "";
		int tempInt = 0;
		long tempLong = 0;
		double tempDouble = 0.0;

		// Only the value "true", in any letter case, enables async mode, and a missing or other
		// value leaves it off.
		tempString = System.getProperty("jeus.sessionserver.ascyn");
		if (tempString != null && tempString.equalsIgnoreCase("true")) {
			ASYNC_MODE = true;
		} else {
			ASYNC_MODE = false;
		}

		// Defaults to true, and only "false", in any letter case, turns NIO off for the client.
		// The sessionconsistent and enablegc options below follow the same rule.
		tempString = System.getProperty("jeus.sessionserver.clientusenio");
		if ((tempString != null) && (tempString.equalsIgnoreCase("false"))) {
			SESSION_CLIENT_USE_NIO = false;
		} else {
			SESSION_CLIENT_USE_NIO = true;
		}

		tempString = System.getProperty("jeus.sessionserver.usessl");
		if ((tempString != null) && (tempString.equalsIgnoreCase("true"))) {
			SESSION_GLOBAL_USE_SSL = true;
		} else {
			SESSION_GLOBAL_USE_SSL = false;
		}

		
		// A missing or unparsable value gives 1. Any integer that parses, including 0 or a
		// negative number, is taken as given.
		tempString = System.getProperty("jeus.sessionserver.retrycount");
		if ((tempString != null)) {
			try {
				tempInt = Integer.parseInt(tempString);
			} catch (NumberFormatException nfe) {
				tempInt = 1;
			}
		} else {
			tempInt = 1;
		}

		CONNECTION_RETRY_COUNT = tempInt;

		// The default 10485760 is 10 × 1024 × 1024 bytes, and 3145728 below is 3 × 1024 × 1024.
		tempString = System.getProperty("jeus.sessionserver.writequeuelimit");
		if ((tempString != null)) {
			try {
				tempInt = Integer.parseInt(tempString);
			} catch (NumberFormatException nfe) {
				tempInt = 10485760;
			}
		} else {
			tempInt = 10485760;
		}

		WRITE_BUFFER_LIMIT_BYTE = tempInt;

		tempString = System.getProperty("jeus.sessionserver.writequeuerestart");
		if ((tempString != null)) {
			try {
				tempInt = Integer.parseInt(tempString);
			} catch (NumberFormatException nfe) {
				tempInt = 3145728;
			}
		} else {
			tempInt = 3145728;
		}

		WRITE_BUFFER_RESTART_BYTE = tempInt;

		tempString = System.getProperty("jeus.sessionserver.sessionconsistent");
		if ((tempString != null) && (tempString.equalsIgnoreCase("false"))) {
			NEW_SESSION_CONSISTENT = false;
		} else {
			NEW_SESSION_CONSISTENT = true;
		}

		// An m or M suffix multiplies by 1024 × 1024 and a k or K suffix by 1024, so "64m" gives
		// 67108864 and "512k" gives 524288. A missing or unparsable value, such as a bare "m" that
		// leaves an empty number, gives -1.
		tempString = System.getProperty("jeus.sessionserver.memory.max");
		if ((tempString != null)) {
			try {
				if (tempString.endsWith("m") || tempString.endsWith("M")) {
					tempString = tempString.substring(0, tempString.length() - 1);
					tempLong = Long.parseLong(tempString) * 1024 * 1024;
				} else if (tempString.endsWith("k") || tempString.endsWith("K")) {
					tempString = tempString.substring(0, tempString.length() - 1);
					tempLong = Long.parseLong(tempString) * 1024;
				} else {
					tempLong = Long.parseLong(tempString);
				}
			} catch (NumberFormatException nfe) {
				tempLong = -1L;
			} catch (IndexOutOfBoundsException ioobe) {
				tempLong = -1L;
			}
			SESSION_MEMORY_LIMIT_BYTES = tempLong;
		} else {
			SESSION_MEMORY_LIMIT_BYTES = -1L;
		}

		tempString = System.getProperty("jeus.sessionserver.memory.passivationratio");
		if ((tempString != null)) {
			try {
				tempDouble = Double.parseDouble(tempString);
			} catch (NumberFormatException nfe) {
				tempDouble = 0.2;
			}
			// Only ratios in the range (0, 1] are kept, so "1" is accepted while "0" or "1.5"
			// falls back to 0.2.
			if (tempDouble <= 0.0 || tempDouble > 1.0) {
				tempDouble = 0.2;
			}
			SESSION_MEMORY_LIMIT_RATIO = tempDouble;
		} else {
			SESSION_MEMORY_LIMIT_RATIO = 0.2;
		}

		tempString = System.getProperty("jeus.sessionserver.memory.enablegc");
		if ((tempString != null) && (tempString.equalsIgnoreCase("false"))) {
			SESSION_MEMORY_LIMIT_GC_FORCEFULLY = false;
		} else {
			SESSION_MEMORY_LIMIT_GC_FORCEFULLY = true;
		}

		tempString = System.getProperty("jeus.sessionserver.io.retry");
		if ((tempString != null) && (tempString.equalsIgnoreCase("true"))) {
			IO_FAIL_RETRY = true;
		} else {
			IO_FAIL_RETRY = false;

		}
	}
}
