/*
 * Turns a UDDI key into an upper-case UUID string by MD5-hashing a fixed namespace UUID followed
 * by the key's bytes. getInstance hands out the one shared instance. generateUUIDFromUDDIKey gets
 * the lazily created digest and holds its lock across reset, update and digest, because every call
 * reuses the same MessageDigest. The same key always gives the same result, which
 * UDDIUtil.generateEntityKey uses to build publisher assertion keys.
 */
package jeus.uddi.judy.uuidgen;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Transforms a UDDI key into an upper-case name-based UUID.
 */

public class UUIDTransformer {

	private static final UUIDTransformer uuidTransformer = new UUIDTransformer();
	private static final UUID nsUDDI = new UUID("14e3a2b1-3bd8-4cf5-afa6-0d141bf32076");
	private MessageDigest mHasher = null;

	private UUIDTransformer() {
	}

	public static UUIDTransformer getInstance() {
		return uuidTransformer;
	}

	private synchronized MessageDigest getHashAlgorithm() {
		// Only one digest is ever created; synchronized keeps the null check and the assignment
		// together.
		if (mHasher == null) {
			try {
				mHasher = MessageDigest.getInstance("MD5");
			} catch (NoSuchAlgorithmException ex) {
				// Well, this should not happen !!!!
				throw new Error("Couldn't instantiate an MD5 MessageDigest instance: " + ex.toString());
			}
		}

		return mHasher;
	}

	/**
	 * name-based version 3 uuid
	 */
	private UUID generateNameBasedUUID(UUID nameSpaceUUID, String name, MessageDigest digest) {
		// Clears state left by any earlier call before hashing.
		digest.reset();

		// Must include the nsUDDI into the hash as well
		if (nameSpaceUUID != null) {
			digest.update(nameSpaceUUID.asByteArray());
		}

		digest.update(name.getBytes());
		return new UUID(3, digest.digest());
	}

	public String generateUUIDFromUDDIKey(String name) {
		MessageDigest mh = getHashAlgorithm();
		synchronized (mh) {
			// Same namespace and hashing as KeyMapper; only the upper-casing differs.
			return generateNameBasedUUID(nsUDDI, name, mh).toString().toUpperCase();
		}
	}

	public static void main(String[] args) {
		UUIDTransformer uuidTransformer = UUIDTransformer.getInstance();

		String v3UDDIkey = "uddi:tempuri.org";
		System.out.println("v3UDDIkey=[" + v3UDDIkey + "], uuid=[" + uuidTransformer.generateUUIDFromUDDIKey(v3UDDIkey) + "]");

		v3UDDIkey = "uddi:tempuri.org:keygenerator";
		System.out.println("v3UDDIkey=[" + v3UDDIkey + "], uuid=[" + uuidTransformer.generateUUIDFromUDDIKey(v3UDDIkey) + "]");

		v3UDDIkey = "uddi:uddi.org:catgorization:nodes";
		System.out.println("v3UDDIkey=[" + v3UDDIkey + "], uuid=[" + uuidTransformer.generateUUIDFromUDDIKey(v3UDDIkey) + "]");
	}
}
