package jeus.sessionmanager.central;

import java.util.Arrays;

import jeus.util.stream.SessionByteArrayOutputStream;

/**
 * The session manager side of central sessions.
 */
public final class CentralSessionManager {

	private CentralSessionManager() {
	}

	/**
	 * @return whether the bytes just written equal the stored bytes, i.e. the session did not
	 *         change
	 */
	public static boolean checkModified(SessionByteArrayOutputStream written, byte[] storedBytes) {
		if (storedBytes == null)
			return false;
		byte[] buf = written.getByteArray();
		int count = written.getCount();
		return count == storedBytes.length && Arrays.equals(Arrays.copyOf(buf, count), storedBytes);
	}
}
