package jeus.servlet.util;

import java.security.SecureRandom;

/**
 * The random source of the session ids: a SecureRandom that also hands out single bytes.
 */
public class JeusRandom extends SecureRandom {
	private static final long serialVersionUID = 1L;

	/**
	 * @return a random byte, -128 to 127
	 */
	public byte nextByte() {
		byte[] b = new byte[1];
		nextBytes(b);
		return b[0];
	}
}
