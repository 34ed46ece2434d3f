/*
 * Declares the single operation of a password cryptor, whose implementation CryptorFactory creates
 * by reflection.
 */
package jeus.uddi.judy.cryptor;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Encrypts registry passwords for CryptedXMLDocAuthenticator.
 */
public interface Cryptor {

    /**
     * Returns the encrypted form of str, and the checked JCE exceptions reach the caller
     * unchanged.
     */
    String encrypt(String str) throws NoSuchPaddingException, NoSuchAlgorithmException,
            InvalidAlgorithmParameterException, InvalidKeyException, IllegalBlockSizeException,
            BadPaddingException;
}
