package jeus.security.resource;

import java.io.Serializable;
import java.security.MessageDigest;

import jeus.util.security.encrypt.DecryptionException;
import jeus.util.security.encrypt.EncryptionUtil;

/**
 * A password credential. It keeps the text as it was given or stored: plain, "{SHA}" followed by
 * the Base64 SHA-1 digest of the plain text (one-way), or "{algorithm}" followed by text that
 * EncryptionUtil decrypts (such as {base64}, {AES} or {DES}).
 */
public class Password implements Serializable {
    private static final String SHA_PREFIX = "{SHA}";

    private final String password;

    public Password(String password) {
        this.password = password;
    }

    /**
     * @return the text as given
     */
    public String getPassword() {
        return password;
    }

    /**
     * @return the text to store in a repository
     */
    public String getExpressedPassword() {
        return password;
    }

    private boolean isHashed() {
        return password != null && password.regionMatches(true, 0, SHA_PREFIX, 0, SHA_PREFIX.length());
    }

    /**
     * @return the plain text, or null when it cannot be had (a one-way digest, or text that does
     *         not decrypt)
     */
    public String getPlainPassword() {
        if (password == null || isHashed())
            return null;
        if (!password.startsWith("{"))
            return password;
        try {
            return EncryptionUtil.decryptPassword(password);
        } catch (DecryptionException e) {
            return null;
        }
    }

    /**
     * Tells whether the given password, as a user typed it or as stored, proves this one.
     */
    public boolean implies(Password proof) {
        if (proof == null || password == null || proof.password == null)
            return false;
        if (password.equals(proof.password))
            return true;
        String proofPlain = proof.getPlainPassword();
        if (proofPlain == null)
            return false;
        if (isHashed())
            return password.substring(SHA_PREFIX.length()).equals(sha(proofPlain));
        return proofPlain.equals(getPlainPassword());
    }

    private static String sha(String plain) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA");
            return java.util.Base64.getEncoder().encodeToString(md.digest(plain.getBytes("UTF-8")));
        } catch (Exception e) {
            return null;
        }
    }

    public boolean equals(Object o) {
        return o instanceof Password && password != null && password.equals(((Password) o).password);
    }

    public int hashCode() {
        return password == null ? 0 : password.hashCode();
    }

    /**
     * The text itself is never shown.
     */
    public String toString() {
        return "Password";
    }
}
