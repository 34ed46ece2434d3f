/*
 * Command-line tool that Base64-codes, SHA-hashes or encrypts a text, or re-encrypts an old
 * ciphertext, as chosen by the parsed console arguments. main first initializes a client
 * environment and checks the algorithm. For every algorithm except base64 it then points
 * EncryptionUtil at the domain's security directory with a provider. Next it settles the master
 * password, and last it runs the requested operation. Most errors print a message to stderr and
 * end the process with exit status 1.
 */
package jeus.security.util;

import com.renmeno.jce.provider.TmaxProvider;

import java.security.MessageDigest;

import jeus.client.container.ClientContext;
import jeus.client.container.ClientContextImpl;
import jeus.server.exceptions.DomainNotExistException;
import jeus.server.exceptions.MultipleDomainsException;
import jeus.util.ErrorMsgManager;
import jeus.util.console.EncryptionConsole;
import jeus.util.message.JeusMessage_Security;
import jeus.util.security.encrypt.Base64Coder;
import jeus.util.security.encrypt.DecryptionException;
import jeus.util.security.encrypt.EncryptionException;
import jeus.util.security.encrypt.EncryptionUtil;
import jeus.util.server.DomainContext;
import jeus.util.server.JeusEnvironment;

public class EncryptionTool {
    public static void main(String[] args) {
        ClientContext environment = new ClientContextImpl();
        JeusEnvironment.init(environment, JeusEnvironment.ContextType.ClientContext);
        EncryptionConsole command = new EncryptionConsole();
        // When the arguments are invalid, main simply returns and does not call System.exit.
        if (!command.checkArguments(args)) {
            return;
        }
        String algorithm = command.getCipherAlgorithm();

        // An unsupported algorithm prints four messages and ends with status 1 before any domain
        // lookup.
        if (!EncryptionUtil.checkAlgorithm(algorithm)) {
            System.err.println(ErrorMsgManager.getErrorStringMessage(JeusMessage_Security._127, algorithm));
            System.err.println(ErrorMsgManager.getErrorStringMessage(JeusMessage_Security._128));
            System.err.println(ErrorMsgManager.getErrorStringMessage(JeusMessage_Security._136));
            System.err.println(ErrorMsgManager.getErrorStringMessage(JeusMessage_Security._129));
            System.exit(1);
        }

        // Base64 uses no keys, so only the other algorithms, SHA included, need the domain context
        // and the EncryptionUtil setup.
        if (!algorithm.equalsIgnoreCase("base64")) {
            String domain = command.getDomainName();
            String server = null;
            DomainContext configContext = null;
            try {
                configContext = environment.createDomainContext(domain, server);
                environment.checkDomainDIR();
            } catch (DomainNotExistException e) {
                System.err.println(ErrorMsgManager.getErrorStringMessage(JeusMessage_Security._130));
                System.exit(1);
            } catch (MultipleDomainsException e) {
                System.err.println(ErrorMsgManager.getErrorStringMessage(JeusMessage_Security._131));
                System.exit(1);
            }

            // Both catch branches exit the process, so this line runs only after
            // createDomainContext has returned normally.
            EncryptionUtil.init(configContext.getSecurityDirPath(), new TmaxProvider());
        }

        // In protect mode, unprotected keys get a new master password from initMasterPassword;
        // keys that are already protected need the existing password.
        if (command.isProtectMode()) {
            if (!EncryptionUtil.isProtected())
                EncryptionUtil.initMasterPassword();
            else {
                // The password comes from the jeus.security.master system property when that is
                // set; otherwise inputMasterPassword prompts through System.out and System.err.
                String masterPass = System.getProperty("jeus.security.master");
                if (masterPass == null) {
                    EncryptionUtil.inputMasterPassword(System.out, System.err);
                } else {
                    // A wrong password from the property is logged with the secret key path and
                    // ends with status 1; the user is not prompted again.
                    if (EncryptionUtil.masterPasswordValidation(masterPass))
                        EncryptionUtil.setMasterPassword(masterPass);
                    else {
                        if (LoggerUtil.logger.isLoggable(JeusMessage_Security._53_LEVEL)) {
                            LoggerUtil.logger.log(JeusMessage_Security._53_LEVEL, "[ERROR] The master password is incorrect. Unable to use the secret keys in {0}.", EncryptionUtil
                                    .getSecretKeyPath());
                        }
                        System.exit(1);
                    }
                }
            }
        } else {
            // Outside protect mode, a master password is needed only when the keys are already
            // protected.
            if (EncryptionUtil.isProtected()) {
                // With protected keys, base64 and SHA need no master password, so they run and
                // return before it is asked for.
                if (algorithm.equalsIgnoreCase("base64")) {
                    processBase64(command.getText(), command.isDecodeMode());
                    return;
                } else if (algorithm.equalsIgnoreCase("SHA")) {
                    shaExecute(command.getText());
                    return;
                } else {
                    String masterPass = System.getProperty("jeus.security.master");
                    if (masterPass == null) {
                        EncryptionUtil.inputMasterPassword(System.out, System.err);
                    } else {
                        if (EncryptionUtil.masterPasswordValidation(masterPass))
                            EncryptionUtil.setMasterPassword(masterPass);
                        else {
                            if (LoggerUtil.logger.isLoggable(JeusMessage_Security._53_LEVEL)) {
                                LoggerUtil.logger.log(JeusMessage_Security._53_LEVEL, "[ERROR] The master password is incorrect. Unable to use the secret keys in {0}.",
                                        EncryptionUtil.getSecretKeyPath());
                            }
                            System.exit(1);
                        }
                    }
                }
            }
        }

        // Convert mode returns from main even when conversion fails; the failure's stack trace is
        // printed and no nonzero exit status is set.
        if (command.isConvertMode()) {
            try {
                convertOldCipherTextToNewCipherText(null, algorithm, command.getText());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        // Convert mode returns before this point, so convertOldCipherTextToNewCipherText calls
        // cacheEncryptionInfo itself.
        EncryptionUtil.cacheEncryptionInfo();
        if (algorithm.equalsIgnoreCase("base64")) {
            processBase64(command.getText(), command.isDecodeMode());
        } else if (algorithm.equalsIgnoreCase("SHA")) {
            shaExecute(command.getText());
        } else {
            encrypt(algorithm, command.getText());
        }
    }

    /**
     * Prints the Base64Coder decoding of the text in decode mode, and its encoding otherwise.
     */
    private static void processBase64(String command, boolean isDecode) {
        if (isDecode) {
            System.out.println(Base64Coder.decode(command));
        } else {
            System.out.println(Base64Coder.encode(command));
        }
    }


    private static void shaExecute(String plain_password) {
        try {
            // JCA algorithm names are case-insensitive, so "sha" selects the SHA-1 digest; the
            // text is hashed as UTF-8 bytes and the hash is printed in Base64.
            MessageDigest msgDigest = MessageDigest.getInstance("sha");
            byte[] passBytes = plain_password.getBytes("UTF-8");
            byte[] hash = msgDigest.digest(passBytes);
            String passwordHash = MessageDigestUtil.encodeBase64(hash);
            System.out.println("[sha] : [" + plain_password + "] --> [" + passwordHash + "]");
        } catch (Exception e) {
            System.err.println(e.getMessage());
            System.exit(1);
        }
    }


    /**
     * Encrypts the text and then decrypts the result, printing both steps so the round trip can be
     * checked. An EncryptionException prints its own message, while any other error prints a
     * generic message; both end with status 1.
     */
    private static void encrypt(String algorithm, String plain_password) {
        try {
            String encodedPassword = EncryptionUtil.encode(algorithm, plain_password);
            System.out.println("[" + algorithm + "] : [" + plain_password + "] --> [encode:" + encodedPassword + "]");

            String decodePassword = EncryptionUtil.decode(algorithm, encodedPassword);
            System.out.println("[" + algorithm + "] : [" + encodedPassword + "] --> [decode:" + decodePassword + "]");
        } catch (EncryptionException e) {
            System.err.println(e.getMessage());
            System.exit(1);
        } catch (Exception e) {
            System.err.println(ErrorMsgManager.getErrorStringMessage(JeusMessage_Security._132));
            System.exit(1);
        }
    }


    /**
     * Caches the encryption info and then delegates, returning the new ciphertext. Unlike the
     * console path, failures are thrown to the caller.
     */
    public static String convertOldCipherTextToNewCipherText(String keyPath, String algorithm, String oldCipherText) throws Exception {

        EncryptionUtil.cacheEncryptionInfo();
        return convertCipherText(algorithm, oldCipherText);
    }


    /**
     * Turns the Base64 text into bytes, decrypts it after trimming any trailing bytes, and
     * encrypts the plain text again with the current settings. Both the success and the failure of
     * each step are reported on the console.
     */
    private static String convertCipherText(String algorithm, String oldCipherText) throws Exception {
        String plainPassword;
        byte[] encryptedPassword = Base64Coder.base64ToByteArray(oldCipherText);

        // A length of 7 mod 8 means a 7-byte tail, which is dropped before decrypting; for
        // example, 23 bytes become 16.
        if ((encryptedPassword.length % 8) == 7) {
            byte[] realPassword = new byte[encryptedPassword.length - 7];
            System.arraycopy(encryptedPassword, 0, realPassword, 0, realPassword.length);
            try {
                plainPassword = EncryptionUtil.decryptPassword(algorithm, Base64Coder.byteArrayToBase64(realPassword));
            } catch (DecryptionException e) {
                System.err.println(ErrorMsgManager.getErrorStringMessage(JeusMessage_Security._133));
                throw e;
            }
        } else {
            try {
                // Other lengths are first decrypted whole; if that fails, the last 8 bytes are
                // dropped and decryption is tried again, so 24 bytes become 16.
                plainPassword = EncryptionUtil.decryptPassword(algorithm, Base64Coder.byteArrayToBase64(encryptedPassword));
            } catch (DecryptionException e) {

                // Fewer than 8 bytes leave nothing to trim, so the first DecryptionException is
                // rethrown.
                if (encryptedPassword.length < 8) {
                    System.err.println(ErrorMsgManager.getErrorStringMessage(JeusMessage_Security._133));
                    throw e;
                }
                byte[] realPassword = new byte[encryptedPassword.length - 8];
                System.arraycopy(encryptedPassword, 0, realPassword, 0, realPassword.length);
                try {
                    plainPassword = EncryptionUtil.decryptPassword(algorithm, Base64Coder.byteArrayToBase64(realPassword));
                } catch (DecryptionException ef) {
                    System.err.println(ErrorMsgManager.getErrorStringMessage(JeusMessage_Security._133));
                    // The exception rethrown here comes from the first decryption attempt, not
                    // from the retry.
                    throw e;
                }

            }
        }

        System.out.println(ErrorMsgManager.getErrorStringMessage(JeusMessage_Security._134));
        try {
            // Re-encrypts with the same algorithm name; an EncryptionException prints a message
            // and is rethrown.
            String encodedPassword = EncryptionUtil.encode(algorithm, plainPassword);
            System.out.println("[before:" + oldCipherText + "] --> [after:" + encodedPassword + "]");
            return encodedPassword;
        } catch (EncryptionException e) {
            System.err.println(ErrorMsgManager.getErrorStringMessage(JeusMessage_Security._135));
            throw e;
        }
    }
}
