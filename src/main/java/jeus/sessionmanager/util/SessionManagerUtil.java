package jeus.sessionmanager.util;

/**
 * Helpers of the session managers.
 */
public final class SessionManagerUtil {

	private SessionManagerUtil() {
	}

	/**
	 * The long as an int, held to the int range: a timeout too long for an int waits as long as
	 * an int can say.
	 */
	public static int safeCasting(long value) {
		if (value > Integer.MAX_VALUE) {
			return Integer.MAX_VALUE;
		}
		if (value < Integer.MIN_VALUE) {
			return Integer.MIN_VALUE;
		}
		return (int) value;
	}
}
