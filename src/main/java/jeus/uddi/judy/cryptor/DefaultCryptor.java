package jeus.uddi.judy.cryptor;

import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

/**
 * The jUDDI password-based cryptor. Its encrypt(String) gives the cipher bytes as a string, which
 * CryptedXMLDocAuthenticator Base64-encodes.
 */
public class DefaultCryptor extends org.apache.juddi.cryptor.DefaultCryptor implements Cryptor {

    public DefaultCryptor() throws NoSuchAlgorithmException, InvalidKeySpecException {
        super();
    }
}
