package jeus.management.snmp.core;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * USM authentication of whole SNMPv3 messages (RFC 3414): HMAC-MD5-96 or HMAC-SHA-96 with the
 * user's key localized to the authoritative engine. The 12-byte msgAuthenticationParameters field
 * of the encoded message carries the digest.
 */
public class Authenticator {
	private static final Map<String, byte[]> localizedKeys = new ConcurrentHashMap<String, byte[]>();

	/**
	 * Outgoing: writes the digest into data. Incoming: checks it. Returns false only for an
	 * incoming message whose digest is wrong; messages without a 12-byte digest field and calls
	 * without a password pass unchanged. engineID null takes the message's authoritative engine
	 * ID.
	 */
	public static boolean doSnmpAuthentication(byte[] data, boolean outgoing, int algorithm, byte[] password,
			byte[] engineID) {
		if (password == null) {
			return true;
		}
		int[] field = new int[2]; // offset and length of the auth parameters
		byte[] msgEngineID = locate(data, field);
		if (field[1] != 12) {
			return true;
		}
		byte[] key = localizedKey(password, engineID != null ? engineID : msgEngineID, algorithm);
		byte[] received = Arrays.copyOfRange(data, field[0], field[0] + 12);
		Arrays.fill(data, field[0], field[0] + 12, (byte) 0);
		byte[] mac = hmac(key, data, algorithm);
		if (outgoing) {
			System.arraycopy(mac, 0, data, field[0], 12);
			return true;
		}
		System.arraycopy(received, 0, data, field[0], 12);
		return MessageDigest.isEqual(Arrays.copyOf(mac, 12), received);
	}

	/**
	 * The user key localized to the engine (RFC 3414 A.2): 16 bytes with MD5, 20 with SHA.
	 */
	public static byte[] localizedKey(byte[] password, byte[] engineID, int algorithm) {
		byte[] id = engineID == null ? new byte[0] : engineID;
		String cacheKey = algorithm + ":" + Arrays.toString(password) + ":" + Arrays.toString(id);
		byte[] key = localizedKeys.get(cacheKey);
		if (key == null) {
			MessageDigest md = digest(algorithm);
			byte[] ku = passwordToKey(password, md);
			md.reset();
			md.update(ku);
			md.update(id);
			md.update(ku);
			key = md.digest();
			localizedKeys.put(cacheKey, key);
		}
		return key;
	}

	static byte[] passwordToKey(byte[] password, MessageDigest md) {
		md.reset();
		if (password.length == 0) {
			return md.digest();
		}
		byte[] buf = new byte[64];
		int index = 0;
		for (int count = 0; count < 1048576; count += 64) {
			for (int i = 0; i < 64; i++) {
				buf[i] = password[index++ % password.length];
			}
			md.update(buf);
		}
		return md.digest();
	}

	static MessageDigest digest(int algorithm) {
		try {
			return MessageDigest.getInstance(algorithm == SecurityInterface.SHA ? "SHA-1" : "MD5");
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static byte[] hmac(byte[] key, byte[] data, int algorithm) {
		String name = algorithm == SecurityInterface.SHA ? "HmacSHA1" : "HmacMD5";
		try {
			Mac mac = Mac.getInstance(name);
			mac.init(new SecretKeySpec(key, name));
			return mac.doFinal(data);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Walks the encoded message to msgSecurityParameters. Puts the offset and length of
	 * msgAuthenticationParameters into field and returns msgAuthoritativeEngineID.
	 */
	private static byte[] locate(byte[] data, int[] field) {
		try {
			int[] p = { 0 };
			enter(data, p); // message SEQUENCE
			skip(data, p); // version
			skip(data, p); // header data
			enter(data, p); // msgSecurityParameters OCTET STRING
			enter(data, p); // its SEQUENCE
			int idLen = enter(data, p);
			byte[] engineID = Arrays.copyOfRange(data, p[0], p[0] + idLen);
			p[0] += idLen;
			skip(data, p); // boots
			skip(data, p); // time
			skip(data, p); // user name
			field[1] = enter(data, p);
			field[0] = p[0];
			return engineID;
		} catch (RuntimeException e) {
			field[1] = -1;
			return null;
		}
	}

	/** Steps over a tag and length; returns the length, leaving p at the contents. */
	private static int enter(byte[] data, int[] p) {
		p[0]++;
		int first = data[p[0]++] & 0xff;
		if (first < 0x80) {
			return first;
		}
		int len = 0;
		for (int i = 0; i < (first & 0x7f); i++) {
			len = (len << 8) | (data[p[0]++] & 0xff);
		}
		return len;
	}

	private static void skip(byte[] data, int[] p) {
		int len = enter(data, p);
		p[0] += len;
	}
}
