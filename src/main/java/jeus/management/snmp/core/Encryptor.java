package jeus.management.snmp.core;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * USM privacy with CBC-DES (RFC 3414 8.1). The key is the user's privacy key localized to the
 * engine: its first 8 bytes are the DES key and the next 8 the pre-IV, which is XORed with the
 * 8-byte salt of msgPrivacyParameters. A key shorter than 16 bytes is taken as a password and
 * turned into a key with MD5.
 */
public class Encryptor {
	private final byte[] data;
	private final byte[] key;
	private Cipher cipher;

	public Encryptor(byte[] data, byte[] password) {
		this.data = data;
		this.key = password.length >= 16 ? password
				: Authenticator.passwordToKey(password, Authenticator.digest(SecurityInterface.MD5));
	}

	/**
	 * mode 0 encrypts, 1 decrypts.
	 */
	public void init(int mode, byte[] privacyParameters) {
		try {
			byte[] iv = new byte[8];
			for (int i = 0; i < 8; i++) {
				iv[i] = (byte) (key[8 + i] ^ privacyParameters[i]);
			}
			cipher = Cipher.getInstance("DES/CBC/NoPadding");
			cipher.init(mode == 0 ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE,
					new SecretKeySpec(java.util.Arrays.copyOf(key, 8), "DES"), new IvParameterSpec(iv));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Encrypts (padded with zeros to 8 bytes) or decrypts the data.
	 */
	public byte[] doFinal() {
		try {
			int len = (data.length + 7) / 8 * 8;
			return cipher.doFinal(java.util.Arrays.copyOf(data, len));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
