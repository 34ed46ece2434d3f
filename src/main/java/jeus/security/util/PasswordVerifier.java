package jeus.security.util;

/**
 * Checks a password that a caller brings (in plain text or as a digest) against the plain
 * password the repository keeps for the user; see LoginUtil.verify.
 */
public interface PasswordVerifier {
    String getUsername();

    /**
     * @param password the user's plain password from the repository
     */
    boolean verify(String password);
}
