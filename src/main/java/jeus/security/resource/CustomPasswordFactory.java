package jeus.security.resource;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import jeus.security.base.CredentialFactory;
import jeus.security.base.CredentialFactoryException;

/**
 * Makes the reference password of a repository that keeps passwords as digests of its own: the
 * digest algorithm (hash-algorithm; "none" for plain text), how the digest is written (encoding:
 * base64 or hex) and the charset of the plain text (hash-charset, UTF-8 by default). The password
 * made proves a plain password when the plain password's digest, written the same way, is the
 * stored one.
 */
public class CustomPasswordFactory extends CredentialFactory {
    public void setPassword(String password) {
        setProperty("password", password);
    }

    public Object getCredential() throws CredentialFactoryException {
        String stored = getProperty("password");
        if (stored == null || stored.length() == 0)
            throw new CredentialFactoryException("No password to make a credential of");
        final String algorithm = getProperty("hash-algorithm") == null ? "none" : getProperty("hash-algorithm");
        if (algorithm.equalsIgnoreCase("none"))
            return new Password(stored);
        final boolean hex = "hex".equalsIgnoreCase(getProperty("encoding"));
        final Charset charset = Charset.forName(getProperty("hash-charset") == null ? "UTF-8" : getProperty("hash-charset"));
        try {
            MessageDigest.getInstance(algorithm);
        } catch (Exception e) {
            throw new CredentialFactoryException("Unknown digest algorithm " + algorithm, e);
        }
        return new Password(stored) {
            public boolean implies(Password proof) {
                String plain = proof == null ? null : proof.getPlainPassword();
                if (plain == null)
                    return false;
                try {
                    byte[] d = MessageDigest.getInstance(algorithm).digest(plain.getBytes(charset));
                    String written = hex ? toHex(d) : java.util.Base64.getEncoder().encodeToString(d);
                    return hex ? written.equalsIgnoreCase(getPassword()) : written.equals(getPassword());
                } catch (Exception e) {
                    return false;
                }
            }
        };
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes)
            sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }
}
