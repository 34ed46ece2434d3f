package jeus.security.resource;

import jeus.security.base.CredentialFactory;
import jeus.security.base.CredentialFactoryException;

/**
 * Holds what an HTTP Digest login sends: the client's digest (password) and the values it was
 * made from (realm, nonce, nc, cnonce, qop, md5a2). Its credential is the client's digest, which
 * PasswordWithMD5VerificationService checks against the user's password.
 */
public class PasswordWithMD5Factory extends CredentialFactory {
    public Object getCredential() throws CredentialFactoryException {
        String digest = getProperty("password");
        if (digest == null)
            throw new CredentialFactoryException("No client digest");
        return new Password(digest);
    }
}
