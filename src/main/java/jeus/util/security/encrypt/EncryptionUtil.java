package jeus.util.security.encrypt;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.Provider;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import jeus.util.CUtility;

/**
 * Encrypts and decrypts the passwords kept in configuration files with the secret keys of a
 * domain (or of the node manager).
 * <p>
 * The keys live in one file, "security.key" in the directory given to init. It holds one key for
 * each cipher (AES, DES, DESede, SEED, Blowfish), made when that cipher is first used. A key file
 * may be protected by a master password: its keys are then stored encrypted under a key derived
 * from the master password, and nothing can be decrypted until that password is given.
 * <p>
 * A stored password reads "{ALGORITHM}text": "{base64}" holds Base64 text, a cipher name holds the
 * Base64 of the initialization vector followed by the cipher text. A text without such a prefix
 * is the plain password. An algorithm may name a key size, as in "aes:256"; the size counts only
 * when the key is made.
 */
public class EncryptionUtil {
	private static final String SECRET_KEY_FILE = "security.key";

	private static final String PROTECTED = "protected";
	private static final String MASTER_SALT = "master.salt";
	private static final String MASTER_CHECK = "master.check";
	private static final byte[] CHECK_TEXT = "master password check".getBytes(StandardCharsets.US_ASCII);
	private static final int KEY_DERIVATION_ITERATIONS = 65536;
	private static final int MASTER_PASSWORD_TRIES = 3;

	private static final SecureRandom random = new SecureRandom();

	private static String secretKeyPath;
	private static Provider provider;
	private static Properties keyFile;
	private static final Map<String, SecretKey> keys = new HashMap<String, SecretKey>();
	private static String masterPassword;

	/**
	 * @param dirOrPath the directory of the key file, or the key file itself; null keeps the one
	 *                  set before
	 * @param provider  the provider of the ciphers the JDK lacks (SEED), or null
	 */
	public static void init(String dirOrPath, Provider provider) {
		initWithKeyPath(dirOrPath, provider);
	}

	protected static void initWithKeyPath(String dirOrPath) {
		initWithKeyPath(dirOrPath, null);
	}

	protected static synchronized void initWithKeyPath(String dirOrPath, Provider securityProvider) {
		if (securityProvider != null)
			provider = securityProvider;
		if (dirOrPath == null)
			return;
		File file = new File(dirOrPath);
		if (file.isDirectory() || (!file.exists() && !file.getName().endsWith(".key")))
			file = new File(file, SECRET_KEY_FILE);
		String path = file.getAbsolutePath();
		if (!path.equals(secretKeyPath)) {
			secretKeyPath = path;
			keyFile = null;
			keys.clear();
			masterPassword = null;
		}
	}

	public static synchronized String getSecretKeyPath() {
		return secretKeyPath;
	}

	/**
	 * Whether the keys are protected by a master password.
	 */
	public static synchronized boolean isProtected() {
		return "true".equals(loadKeyFile().getProperty(PROTECTED));
	}

	/**
	 * Whether the given master password is the one that protects the keys.
	 */
	public static synchronized boolean masterPasswordValidation(String master) {
		Properties file = loadKeyFile();
		String salt = file.getProperty(MASTER_SALT);
		String check = file.getProperty(MASTER_CHECK);
		if (master == null || !isProtected() || salt == null || check == null)
			return false;
		try {
			byte[] expected = Base64Coder.base64ToByteArray(check);
			return MessageDigest.isEqual(expected, checkValue(masterKey(master, Base64Coder.base64ToByteArray(salt))));
		} catch (GeneralSecurityException e) {
			return false;
		}
	}

	public static synchronized void setMasterPassword(String master) {
		masterPassword = master;
		keys.clear();
	}

	/**
	 * Takes a master password in the form that getPasswordForSecretKey gives.
	 */
	public static void setMasterPasswordEncoded(String encoded) {
		setMasterPassword(Base64Coder.decode(encoded));
	}

	/**
	 * The master password in the form a started process takes with setMasterPasswordEncoded, or
	 * null when the keys are not protected or no master password was given.
	 */
	public static synchronized String getPasswordForSecretKey() {
		if (masterPassword == null || !isProtected())
			return null;
		return Base64Coder.encode(masterPassword);
	}

	/**
	 * Asks for the master password on the terminal until a right one is given, at most three
	 * times.
	 */
	public static void inputMasterPassword(PrintStream out, PrintStream err) {
		for (int i = 0; i < MASTER_PASSWORD_TRIES; i++) {
			out.print("Enter the master password : ");
			out.flush();
			String master = new String(CUtility.getInputBytes());
			if (masterPasswordValidation(master)) {
				setMasterPassword(master);
				return;
			}
			err.println("The master password is incorrect.");
		}
		err.println("[ERROR] The master password is incorrect. Unable to use the secret keys in " + getSecretKeyPath() + ".");
	}

	/**
	 * Protects the keys with a new master password: the jeus.security.master property, else one
	 * typed twice on the terminal.
	 */
	public static synchronized void initMasterPassword() {
		String master = System.getProperty("jeus.security.master");
		for (int i = 0; master == null && i < MASTER_PASSWORD_TRIES; i++) {
			System.out.print("Enter a new master password : ");
			System.out.flush();
			String first = new String(CUtility.getInputBytes());
			System.out.print("Enter the master password again : ");
			System.out.flush();
			String second = new String(CUtility.getInputBytes());
			if (first.length() > 0 && first.equals(second))
				master = first;
			else
				System.err.println("The passwords are empty or do not match.");
		}
		if (master == null)
			return;
		try {
			Properties file = loadKeyFile();
			Map<String, byte[]> plainKeys = new HashMap<String, byte[]>();
			for (String name : file.stringPropertyNames()) {
				if (isKeyEntry(name))
					plainKeys.put(name, getKey(name, 0, false).getEncoded());
			}
			byte[] salt = new byte[16];
			random.nextBytes(salt);
			SecretKey masterKey = masterKey(master, salt);
			file.setProperty(PROTECTED, "true");
			file.setProperty(MASTER_SALT, Base64Coder.byteArrayToBase64(salt));
			file.setProperty(MASTER_CHECK, Base64Coder.byteArrayToBase64(checkValue(masterKey)));
			for (Map.Entry<String, byte[]> entry : plainKeys.entrySet())
				file.setProperty(entry.getKey(), Base64Coder.byteArrayToBase64(crypt(Cipher.ENCRYPT_MODE, "AES", masterKey, entry.getValue())));
			saveKeyFile();
			setMasterPassword(master);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException("cannot protect the secret keys in " + secretKeyPath, e);
		} catch (IOException e) {
			throw new IllegalStateException("cannot protect the secret keys in " + secretKeyPath, e);
		}
	}

	/**
	 * Reads the keys of the key file now, so that later calls need not read it.
	 */
	public static synchronized void cacheEncryptionInfo() {
		Properties file = loadKeyFile();
		for (String name : file.stringPropertyNames()) {
			if (isKeyEntry(name) && !keys.containsKey(name)) {
				try {
					getKey(name, 0, false);
				} catch (GeneralSecurityException e) {
					// the key stays unread; using it reports why
				}
			}
		}
	}

	public static boolean checkAlgorithm(String algorithm) {
		if (algorithm == null)
			return false;
		String name = baseName(algorithm);
		return name.equalsIgnoreCase("base64") || name.equalsIgnoreCase("sha") || cipherName(algorithm) != null;
	}

	public static String encode(String algorithm, String plainText) throws EncryptionException {
		return encryptPassword(algorithm, plainText);
	}

	public static String decode(String algorithm, String cipherText) throws DecryptionException {
		return decryptPassword(algorithm, cipherText);
	}

	/**
	 * @return the cipher text without the algorithm prefix
	 */
	public static String encryptPassword(String algorithm, String plainText) throws EncryptionException {
		if (baseName(algorithm).equalsIgnoreCase("base64"))
			return Base64Coder.encode(plainText);
		String cipher = cipherName(algorithm);
		if (cipher == null)
			throw new EncryptionException("unsupported algorithm : " + algorithm);
		try {
			synchronized (EncryptionUtil.class) {
				SecretKey key = getKey(cipher, keySize(algorithm), true);
				return Base64Coder.byteArrayToBase64(crypt(Cipher.ENCRYPT_MODE, cipher, key, plainText.getBytes(StandardCharsets.UTF_8)));
			}
		} catch (GeneralSecurityException e) {
			throw new EncryptionException("cannot encrypt with " + algorithm + " : " + e.getMessage(), e);
		}
	}

	public static String decryptPassword(String algorithm, String cipherText) throws DecryptionException {
		if (cipherText == null)
			return null;
		try {
			if (baseName(algorithm).equalsIgnoreCase("base64"))
				return Base64Coder.decode(cipherText);
			String cipher = cipherName(algorithm);
			if (cipher == null)
				throw new DecryptionException("unsupported algorithm : " + algorithm);
			synchronized (EncryptionUtil.class) {
				SecretKey key = getKey(cipher, 0, false);
				return new String(crypt(Cipher.DECRYPT_MODE, cipher, key, Base64Coder.base64ToByteArray(cipherText)), StandardCharsets.UTF_8);
			}
		} catch (GeneralSecurityException e) {
			throw new DecryptionException("cannot decrypt with " + algorithm + " : " + e.getMessage(), e);
		} catch (IllegalArgumentException e) {
			throw new DecryptionException("not a " + algorithm + " cipher text", e);
		}
	}

	/**
	 * The plain text of a stored password: "{ALGORITHM}text" is decrypted, any other text is
	 * returned as it is.
	 */
	public static String decryptPassword(String password) throws DecryptionException {
		if (password == null || !password.startsWith("{"))
			return password;
		int end = password.indexOf('}');
		if (end < 0)
			return password;
		String algorithm = password.substring(1, end);
		if (!checkAlgorithm(algorithm))
			return password;
		if (baseName(algorithm).equalsIgnoreCase("sha"))
			throw new DecryptionException("a " + algorithm + " digest cannot be decrypted");
		return decryptPassword(algorithm, password.substring(end + 1));
	}

	private static String baseName(String algorithm) {
		int colon = algorithm.indexOf(':');
		return colon < 0 ? algorithm.trim() : algorithm.substring(0, colon).trim();
	}

	private static String cipherName(String algorithm) {
		String name = baseName(algorithm).toLowerCase();
		if (name.equals("aes"))
			return "AES";
		if (name.equals("des"))
			return "DES";
		if (name.equals("desede") || name.equals("3des") || name.equals("tripledes"))
			return "DESede";
		if (name.equals("seed"))
			return "SEED";
		if (name.equals("blowfish"))
			return "Blowfish";
		return null;
	}

	private static int keySize(String algorithm) {
		int colon = algorithm.indexOf(':');
		if (colon > 0) {
			try {
				return Integer.parseInt(algorithm.substring(colon + 1).trim());
			} catch (NumberFormatException e) {
			}
		}
		String cipher = cipherName(algorithm);
		if (cipher.equals("DES"))
			return 56;
		if (cipher.equals("DESede"))
			return 168;
		return 128;
	}

	private static boolean isKeyEntry(String name) {
		return !name.equals(PROTECTED) && !name.equals(MASTER_SALT) && !name.equals(MASTER_CHECK);
	}

	/**
	 * The key of a cipher, read from the key file, or made and stored there when create is set.
	 */
	private static SecretKey getKey(String cipher, int keySize, boolean create) throws GeneralSecurityException {
		SecretKey key = keys.get(cipher);
		if (key != null)
			return key;
		if (secretKeyPath == null)
			throw new GeneralSecurityException("the secret key file is not set");
		Properties file = loadKeyFile();
		boolean isProtected = "true".equals(file.getProperty(PROTECTED));
		SecretKey masterKey = null;
		if (isProtected) {
			if (masterPassword == null)
				throw new GeneralSecurityException("the master password of " + secretKeyPath + " is not given");
			masterKey = masterKey(masterPassword, Base64Coder.base64ToByteArray(file.getProperty(MASTER_SALT)));
		}
		String stored = file.getProperty(cipher);
		byte[] keyBytes;
		if (stored != null) {
			keyBytes = Base64Coder.base64ToByteArray(stored);
			if (isProtected)
				keyBytes = crypt(Cipher.DECRYPT_MODE, "AES", masterKey, keyBytes);
		} else if (create) {
			KeyGenerator generator;
			try {
				generator = KeyGenerator.getInstance(cipher);
			} catch (GeneralSecurityException e) {
				if (provider == null)
					throw e;
				generator = KeyGenerator.getInstance(cipher, provider);
			}
			generator.init(keySize, random);
			keyBytes = generator.generateKey().getEncoded();
			byte[] storedBytes = isProtected ? crypt(Cipher.ENCRYPT_MODE, "AES", masterKey, keyBytes) : keyBytes;
			file.setProperty(cipher, Base64Coder.byteArrayToBase64(storedBytes));
			try {
				saveKeyFile();
			} catch (IOException e) {
				throw new GeneralSecurityException("cannot write the secret key file " + secretKeyPath, e);
			}
		} else {
			throw new GeneralSecurityException("no " + cipher + " key in " + secretKeyPath);
		}
		key = new SecretKeySpec(keyBytes, cipher);
		keys.put(cipher, key);
		return key;
	}

	/**
	 * Encrypts to the initialization vector followed by the cipher text, or decrypts that. The
	 * ciphers run in CBC mode; one that only the given provider has runs in that provider's mode.
	 */
	private static byte[] crypt(int mode, String cipherName, SecretKey key, byte[] input) throws GeneralSecurityException {
		Cipher cipher;
		boolean cbc = true;
		try {
			cipher = Cipher.getInstance(cipherName + "/CBC/PKCS5Padding");
		} catch (GeneralSecurityException e) {
			if (provider == null)
				throw e;
			try {
				cipher = Cipher.getInstance(cipherName + "/CBC/PKCS5Padding", provider);
			} catch (GeneralSecurityException e2) {
				cipher = Cipher.getInstance(cipherName, provider);
				cbc = false;
			}
		}
		if (!cbc) {
			cipher.init(mode, key);
			return cipher.doFinal(input);
		}
		int blockSize = cipher.getBlockSize();
		if (mode == Cipher.ENCRYPT_MODE) {
			byte[] iv = new byte[blockSize];
			random.nextBytes(iv);
			cipher.init(mode, key, new IvParameterSpec(iv));
			byte[] encrypted = cipher.doFinal(input);
			byte[] result = new byte[iv.length + encrypted.length];
			System.arraycopy(iv, 0, result, 0, iv.length);
			System.arraycopy(encrypted, 0, result, iv.length, encrypted.length);
			return result;
		}
		if (input.length < blockSize * 2)
			throw new GeneralSecurityException("the cipher text is too short");
		cipher.init(mode, key, new IvParameterSpec(input, 0, blockSize));
		return cipher.doFinal(input, blockSize, input.length - blockSize);
	}

	private static SecretKey masterKey(String master, byte[] salt) throws GeneralSecurityException {
		PBEKeySpec spec = new PBEKeySpec(master.toCharArray(), salt, KEY_DERIVATION_ITERATIONS, 256);
		byte[] bytes = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
		return new SecretKeySpec(bytes, "AES");
	}

	private static byte[] checkValue(SecretKey masterKey) throws GeneralSecurityException {
		Mac mac = Mac.getInstance("HmacSHA256");
		mac.init(new SecretKeySpec(masterKey.getEncoded(), "HmacSHA256"));
		return mac.doFinal(CHECK_TEXT);
	}

	private static Properties loadKeyFile() {
		if (keyFile == null) {
			Properties properties = new Properties();
			if (secretKeyPath != null && new File(secretKeyPath).isFile()) {
				InputStream in = null;
				try {
					in = new FileInputStream(secretKeyPath);
					properties.load(in);
				} catch (IOException e) {
					throw new IllegalStateException("cannot read the secret key file " + secretKeyPath, e);
				} finally {
					if (in != null) {
						try {
							in.close();
						} catch (IOException ignore) {
						}
					}
				}
			}
			keyFile = properties;
		}
		return keyFile;
	}

	private static void saveKeyFile() throws IOException {
		File file = new File(secretKeyPath);
		if (file.getParentFile() != null)
			file.getParentFile().mkdirs();
		if (!file.exists()) {
			file.createNewFile();
			// readable and writable by the owner only
			file.setReadable(false, false);
			file.setWritable(false, false);
			file.setReadable(true, true);
			file.setWritable(true, true);
		}
		OutputStream out = new FileOutputStream(file);
		try {
			keyFile.store(out, "secret keys");
		} finally {
			out.close();
		}
	}
}
