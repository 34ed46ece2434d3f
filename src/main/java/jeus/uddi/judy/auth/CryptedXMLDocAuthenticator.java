/*
 * Authenticates against the inherited user store using an encrypted form of the supplied password.
 * authenticate passes the plain password to the inherited preProcess. It then encrypts it with the
 * cryptor from CryptorFactory and hands the user ID and the encrypted string to the inherited
 * postProcess.
 */
package jeus.uddi.judy.auth;

import com.renmeno.juddi.error.RegistryException;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import jeus.uddi.judy.cryptor.Cryptor;
import jeus.uddi.judy.cryptor.CryptorFactory;
import jeus.uddi.judy.cryptor.DefaultCryptor;

import sun.misc.BASE64Encoder;

public class CryptedXMLDocAuthenticator extends XMLDocAuthenticator {

    /**
     *  암호화된 password로 인증한다.
     */
    public String authenticate(String userID, String password) throws RegistryException {
        preProcess(userID, password);

        String cryptPasswd = encrypt(password);
        return postProcess(userID, cryptPasswd);
    }



    /**
     * password를 암호화한다.
     * DefaultCryptor인 경우 encrypt 결과값을 Base64 Encoding시켜서 반환함.
     */
    private String encrypt(String password) throws RegistryException {

        try {
            Cryptor cryptor = CryptorFactory.getCryptor();
            // DefaultCryptor output is converted to bytes in the platform default charset and
            // Base64-encoded. Any other cryptor's string is passed on unchanged, so stored
            // passwords must be in whichever form the configured cryptor yields.
            if(cryptor instanceof DefaultCryptor) {
                String cipherStr = cryptor.encrypt(password);
                BASE64Encoder encoder = new BASE64Encoder();
                return encoder.encode(cipherStr.getBytes());
            } else {
                return cryptor.encrypt(password);
            }
        } catch (InvalidKeyException e) {
            // Each of the six checked crypto exceptions becomes a RegistryException that carries
            // only its message, not the original cause.
            throw new RegistryException(e.getMessage());
        } catch (NoSuchPaddingException e) {
            throw new RegistryException(e.getMessage());
        } catch (NoSuchAlgorithmException e) {
            throw new RegistryException(e.getMessage());
        } catch (InvalidAlgorithmParameterException e) {
            throw new RegistryException(e.getMessage());
        } catch (IllegalBlockSizeException e) {
            throw new RegistryException(e.getMessage());
        } catch (BadPaddingException e) {
            throw new RegistryException(e.getMessage());
        }
    }
}
