package jeus.security.util;

import java.security.Provider;

import jeus.security.base.DecryptionException;
import jeus.security.base.EncryptionException;

/**
 * The older face of jeus.util.security.encrypt.EncryptionUtil, kept for the callers that use it:
 * the same keys and algorithms, with the exceptions of jeus.security.base.
 */
public class EncryptionUtil {
    private static final String DEFAULT_ALGORITHM = "AES";
    private static boolean created;
    private static Provider provider;

    private EncryptionUtil() {
    }

    /**
     * Uses the secret keys of the given security directory.
     */
    public static synchronized void init(String secretKeyDir, Provider p) {
        provider = p;
        jeus.util.security.encrypt.EncryptionUtil.init(secretKeyDir, p);
        created = true;
    }

    public static boolean isCreated() {
        return created;
    }

    /**
     * Switches to the secret keys of another security directory.
     */
    public static void setSecretKeyDir(String secretKeyDir) {
        init(secretKeyDir, provider);
    }

    public static boolean checkAlgorithm(String algorithm) {
        return jeus.util.security.encrypt.EncryptionUtil.checkAlgorithm(algorithm);
    }

    public static void setMasterPassword(String masterPassword) {
        jeus.util.security.encrypt.EncryptionUtil.setMasterPassword(masterPassword);
    }

    public static String getPasswordForSecretKey() {
        return jeus.util.security.encrypt.EncryptionUtil.getPasswordForSecretKey();
    }

    public static void cacheEncryptionInfo() {
        jeus.util.security.encrypt.EncryptionUtil.cacheEncryptionInfo();
    }

    /**
     * @param password "{algorithm}text" or plain text, which is given back as it is
     */
    public static String decryptPassword(String password) throws DecryptionException {
        try {
            return jeus.util.security.encrypt.EncryptionUtil.decryptPassword(password);
        } catch (jeus.util.security.encrypt.DecryptionException e) {
            throw new DecryptionException(e.getMessage(), e);
        }
    }

    /**
     * @param text the encrypted text without the "{algorithm}" prefix
     */
    public static String decryptPassword(String algorithm, String text) throws DecryptionException {
        try {
            return jeus.util.security.encrypt.EncryptionUtil.decryptPassword(algorithm, text);
        } catch (jeus.util.security.encrypt.DecryptionException e) {
            throw new DecryptionException(e.getMessage(), e);
        }
    }

    public static String decryptPasswordForClientContainer(String password) throws DecryptionException {
        return decryptPassword(password);
    }

    /**
     * @param algorithm null for the default algorithm (AES)
     * @return "{algorithm}" followed by the encrypted text
     */
    public static String encryptPassword(String algorithm, String plain) throws EncryptionException {
        String alg = algorithm == null ? DEFAULT_ALGORITHM : algorithm;
        return "{" + alg + "}" + encode(alg, plain);
    }

    /**
     * Encrypts with the keys of the given security directory, which stay in use afterwards.
     *
     * @return the encrypted text without a prefix
     */
    public static String encryptPasswordForConverter(String algorithm, String plain, String secretKeyDir)
            throws EncryptionException {
        setSecretKeyDir(secretKeyDir);
        return encode(algorithm, plain);
    }

    private static String encode(String algorithm, String plain) throws EncryptionException {
        try {
            return jeus.util.security.encrypt.EncryptionUtil.encode(algorithm, plain);
        } catch (Exception e) {
            throw new EncryptionException(e.getMessage(), e);
        }
    }
}
