package jeus.security.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyStore;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.TrustManagerFactory;

import jeus.util.EnvironmentCall;
import jeus.util.ErrorMsgManager;
import jeus.util.message.JeusMessage_Security;

/**
 * Utility class for loading the KeyStore and TrustStore and for encoding
 * secrets with a PBE cipher.
 *
 */
public class KeyStoreUtil {

    protected KeyStore keyStore;
    private KeyManagerFactory keyMgr;
    private String keyStoreType = "JKS";
    // The URL to the validate source to load the KeyStore from
    private URL keyStoreURL;
    // The KeyStore password
    protected char keyStorePassword[];
    // The password to used to get the private key for use
    private char keyPassword[];
    // The PBE key used by encode and decode
    private SecretKey cipherKey;

    // The PBE algorithm
    private String algorithm = "PBEWithMD5AndDES";

    // How the key password is obtained: "EXT" command or "CLASS"
    private String keyPasswordCmdType;
    /**
     * For EXT this is a command line whose first output line is the password. For CLASS it is a
     * class name with an optional ":arg".
     */
    private String keyPasswordCmd;

    // The PBE salt
    private byte[] salt = {
        (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00,
        (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00
    };

    // The PBE iteration count
    private int iterationCount = 0x67;

    // The Cipher input spec
    private AlgorithmParameterSpec cipherSpec;

    // The trustStore
    protected KeyStore trustStore;
    private String trustStoreType = "JKS";
    // The TrustStore password
    private char trustStorePassword[];
    // The URL to the validate source to load the TrustStore from
    private URL trustStoreURL;
    // The trust managers to use
    private TrustManagerFactory trustMgr;

    /**
     * If the password begins with '{', the text up to the next '}' is taken
     * as the algorithm. When that algorithm is accepted by
     * EncryptionUtil.checkAlgorithm, the prefix is stripped from the password.
     *
     * @param password - the password, possibly with an algorithm prefix
     *
     * @return the password without the prefix, or the originally provided password
     */
    private char[] decryptPassword(String password) {
        String onlyPassword = password;
        if( password.startsWith("{") ) {
            // Without a closing brace endIdx is -1, so substring throws. The whole password, brace
            // included, is then kept.
            int endIdx = password.indexOf("}");
            try {
                // The prefix replaces the cipher algorithm used by encode and decode only when
                // checkAlgorithm accepts it.
                String prefix = password.substring(1, endIdx);
                if( EncryptionUtil.checkAlgorithm(prefix) == true ) {
                        algorithm = prefix;
                        // For example, "{X}pw" yields "pw" when X is accepted.
                        onlyPassword = password.substring(endIdx+1);
                }
            }
            catch(StringIndexOutOfBoundsException se) {
               // Invalid algorithm format
            }
        }
        return onlyPassword.toCharArray();
    }

    public KeyStore doGetKeyStore() throws jeus.security.base.SecurityException {
        return keyStore;
    }

    public KeyManagerFactory getKeyManagerFactory() throws jeus.security.base.SecurityException {
        return keyMgr;
    }

    public KeyStore doGetTrustStore() throws jeus.security.base.SecurityException {
        return trustStore;
    }

    public TrustManagerFactory getTrustManagerFactory() throws jeus.security.base.SecurityException {
        return this.trustMgr;
    }

    public String getKeyStoreType() {
        return keyStoreType;
    }

    /**
     * Set the KeyStore type
     *
     * @param type - the string name of a type understood by security providers
     */
    public void setKeyStoreType(String type) {
        keyStoreType = type;
    }

    /**
     * Null until setKeyStoreURL has run.
     */
    public String getKeyStoreURL() {
        String url = null;
        if( keyStoreURL != null )
            url = keyStoreURL.toExternalForm();
        return url;
    }

    /**
     * Set the url to the keystore file to use to load the keystore from
     *
     * @param storeURL - the URL string or file path
     */
    public void setKeyStoreURL(String storeURL) throws IOException {
        // If the system has specified a keystore, then use it
        if( storeURL == null ) {
            // The order is the explicit argument, then jeus.ssl.keystore, then
            // javax.net.ssl.keyStore, then the environment path, then a file named keystore.
            storeURL = System.getProperty("jeus.ssl.keystore");
            if( storeURL == null ) {
                storeURL = System.getProperty("javax.net.ssl.keyStore");
            }
        }
        // If we are still unknown then use the default
        if( storeURL == null ) {
            String path = EnvironmentCall.getCall().getKeyStorePath();
            if (path == null) {
                storeURL = "keystore";
            } else {
                storeURL = path;
            }
        }
        keyStoreURL = validateStoreURL(storeURL);
    }

    /**
     * Specify a password to use unlocking the keystore and gaining access to the
     * private key.
     *
     * @param password - the keystore password
     */
    public void setKeyStorePass(String password) {
        // If the system has specified a password, then use it
        if( password == null || password.equals("") ) {
            // Only a null or empty argument triggers this lookup. An empty property value is kept
            // as the password, because the fixed default below applies only to null.
            password = System.getProperty("jeus.ssl.keypass");
            if( password == null || password.equals("") ) {
                password = System.getProperty("javax.net.ssl.keyStorePassword");
            }
        }
        // If we are still unknown then use the default
        if( password == null ) {
            password = "changeit";
        }
        // Strip the algorithm prefix, if any
        keyStorePassword = decryptPassword(password);
    }

    public String getTrustStoreType() {
        return this.trustStoreType;
    }

    /**
     * Set the TrustStore type
     *
     * @param type - the string name of a type understood by security providers
     */
    public void setTrustStoreType(String type) {
        trustStoreType = type;
    }

    /**
     * Specify a password to use unlocking the trustStore and gaining access to the
     * certificates
     *
     * @param password - the truststore password
     */
    public void setTrustStorePass(String password) {
        // If the system has specified a password, then use it
        if( password == null || password.equals("") ) {
            // When jeus.ssl.trustpass is unset, the javax property is used, with a fixed default
            // when both are unset.
            password = System.getProperty("jeus.ssl.trustpass", System.getProperty("javax.net.ssl.trustStorePassword", "jeustrustpass"));
            if( password == null || password.equals("") ) {
                password = System.getProperty("javax.net.ssl.trustStorePassword");
            }
        }
        // If we are still unknown then use the default
        if( password == null ) {
            password = "changeit";
        }
        trustStorePassword = decryptPassword(password);
    }

    public String getTrustStoreURL() {
        String url = null;
        if( trustStoreURL != null )
            url = trustStoreURL.toExternalForm();
        return url;
    }

    /**
     * Set the url to the truststore file to use to load the certificates from
     *
     * @param storeURL - the URL string or file path
     */
    public void setTrustStoreURL(String storeURL) throws IOException {
        // If the system has specified a truststore, then use it
        if( storeURL == null ) {
            // Same precedence as the keystore: argument, jeus property, javax property,
            // environment path, then a file named truststore.
            storeURL = System.getProperty("jeus.ssl.truststore");
            if( storeURL == null ) {
                storeURL = System.getProperty("javax.net.ssl.trustStore");
            }
        }
        // If we are still unknown then use the default
        if( storeURL == null ) {
            String path = jeus.util.EnvironmentCall.getCall().getTrustStorePath();
            if (path == null) {
                storeURL = "truststore";
            } else {
                storeURL = path;
            }
        }
        trustStoreURL = validateStoreURL(storeURL);
    }

    /**
     * Set the PBE salt
     *
     * @param salt
     */
    public void setSalt(String salt) {
        // The bytes come from the platform default charset, so the same salt string can give
        // different keys on hosts with different encodings.
        this.salt = salt.getBytes();
    }

    /**
     * Set the PBE iteration count
     *
     * @param iterationCount
     */
    public void setIterationCount(int iterationCount) {
        this.iterationCount = iterationCount;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public void setAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }

    /**
     * Encrypt a secure byte array with the PBE cipher key
     *
     * @return byte array representing the encoded secret.
     */
    public byte[] encode(byte[] secret) throws Exception {
        // A new Cipher is made per call, so no cipher state is shared between calls. cipherKey and
        // cipherSpec are set by loadKeyPassword when not yet present.
        if( cipherKey == null )
            loadKeyPassword();
        Cipher cipher = Cipher.getInstance(algorithm);
        cipher.init(Cipher.ENCRYPT_MODE, cipherKey, cipherSpec);
        return cipher.doFinal(secret);
    }

    /**
     * Decrypt a secure byte array with the PBE cipher key
     *
     * @return byte array representing the decoded secret.
     */
    public byte[] decode(byte[] secret) throws Exception {
        if( cipherKey == null )
            loadKeyPassword();
        Cipher cipher = Cipher.getInstance(algorithm);
        cipher.init(Cipher.DECRYPT_MODE, cipherKey, cipherSpec);
        return cipher.doFinal(secret);
    }

    /**
     * Encrypt a secure byte array with the PBE cipher key and then
     * convert it to base-64
     *
     * @return base-64 string representing the encoded secret.
     */
    public String encode64(byte[] secret) throws Exception {
        byte[] encoding = encode(secret);
        return MessageDigestUtil.tob64(encoding);
    }

    /**
     * Given the base-64 representation of a secure byte array, convert it to
     * an array of bytes and decrypt it with the PBE cipher key
     *
     * @return byte array representing the decrypted secret.
     */
    public byte[] decode64(String secret) throws Exception {
        byte[] encoding = MessageDigestUtil.fromb64(secret);
        return decode(encoding);
    }

    public void reloadKeyAndTrustStore() throws Exception {
        loadKeyAndTrustStore();
    }

    /**
     * Load the keyPassword using the password cmd property, if specified,
     * and create the PBE cipher key from it
     *
     * @throws exceptions
     *    Thrown on any failure
     */
    private void loadKeyPassword() throws Exception {
        // Resolved only once, and a password already set is reused. With no command type, the
        // keystore password doubles as the key password. An unrecognised command type leaves it
        // null.
        if( keyPassword == null ) {
            if( keyPasswordCmdType != null ) {
                if( keyPasswordCmdType.equals("EXT") ) {
                    execPasswordCmd();
                } else if( keyPasswordCmdType.equals("CLASS") ) {
                    invokePasswordClass();
                }
            } else {
                keyPassword = keyStorePassword;
            }
        }
        // Create the Cipher to use
        cipherSpec = new PBEParameterSpec(salt, iterationCount);
        PBEKeySpec keySpec = new PBEKeySpec(keyPassword);
        // The key factory name is fixed and does not follow the algorithm field that encode and
        // decode use.
        SecretKeyFactory factory = SecretKeyFactory.getInstance("PBEwithMD5andDES");
        cipherKey = factory.generateSecret(keySpec);
    }

    /**
     * Load the keystore and truststore and initialize their manager factories
     *
     * @throws exceptions
     *    Thrown on any failure
     */
    private void loadKeyAndTrustStore() throws Exception {

        loadKeyPassword();
        // A store whose URL is null is skipped and keeps its previous value.
        if( keyStoreURL != null ) {
            keyStore = KeyStore.getInstance(keyStoreType);
            InputStream is = keyStoreURL.openStream();
            try {
                keyStore.load(is, keyStorePassword);
            } finally {
                is.close();
            }

            String algorithm = KeyManagerFactory.getDefaultAlgorithm();
            keyMgr = KeyManagerFactory.getInstance(algorithm);
            // The key managers are initialised with keyPassword, not keyStorePassword.
            keyMgr.init(keyStore, keyPassword);
        }

        if( trustStoreURL != null ) {
            trustStore = KeyStore.getInstance(trustStoreType);
            InputStream is = trustStoreURL.openStream();
            try {
                trustStore.load(is, trustStorePassword);
            } finally {
                is.close();
            }

            String algorithm = TrustManagerFactory.getDefaultAlgorithm();
            trustMgr = TrustManagerFactory.getInstance(algorithm);
            trustMgr.init(trustStore);
        }
    }

    /**
     * Execute the keyPasswordCmd to obtain a required private key password.
     *
     * @throws exceptions
     *    Thrown on any failure
     */
    private void execPasswordCmd() throws Exception {
        LoggerUtil.logger.log(JeusMessage_Security._89_LEVEL, ErrorMsgManager.getErrorStringMessage(JeusMessage_Security._89,keyPasswordCmd));
        Runtime rt = Runtime.getRuntime();
        Process p;
        try {
            p = rt.exec(keyPasswordCmd);
        } catch( IOException e ) {
            throw e;
        }

        InputStream stdin = p.getInputStream();
        BufferedReader reader = new BufferedReader(new InputStreamReader(stdin));
        // Only the first line of standard output is used. With no output readLine returns null,
        // and toCharArray below throws a NullPointerException.
        String password = reader.readLine();

        stdin.close();
        int exitCode = p.waitFor();
        // The exit code is only logged and does not affect the result.
        LoggerUtil.logger.log(JeusMessage_Security._90_LEVEL, ErrorMsgManager.getErrorStringMessage(JeusMessage_Security._90,exitCode));
        // Convert the string to a character array
        keyPassword = password.toCharArray();
    }

    /**
     * Instantiate the class named by keyPasswordCmd (with an optional
     * constructor argument after ':') to obtain the private key password.
     *
     * @throws exceptions
     *    Thrown on any failure
     */
    private void invokePasswordClass() throws Exception {
        // Cleared first, so a failure below leaves no earlier password in place.
        keyPassword = null;
        String classname = keyPasswordCmd;
        String ctorArg = null;
        // Check for a constructor arg
        int colon = keyPasswordCmd.indexOf(':');
        // Splits at the first colon only when it is past position 0. For example, "a.B:x:y" gives
        // class a.B and argument "x:y", while ":x" is taken whole as the class name.
        if( colon > 0 ) {
            classname = keyPasswordCmd.substring(0, colon);
            ctorArg = keyPasswordCmd.substring(colon+1);
        }
        LoggerUtil.logger.log(JeusMessage_Security._91_LEVEL, ErrorMsgManager.getErrorStringMessage(JeusMessage_Security._91, new Object[]{classname, ctorArg}));
        Class c = Class.forName(classname);
        Object instance = null;
        // With an argument, a public constructor taking a single String is required. Otherwise a
        // no-argument constructor is used.
        if( ctorArg != null ) {
            Class sig[] = {String.class};
            Constructor ctor = c.getConstructor (sig);
            Object args[] = {ctorArg};
            instance = ctor.newInstance(args);
        } else {
            instance = c.newInstance();
        }

        try {
            LoggerUtil.logger.log(JeusMessage_Security._92_LEVEL, ErrorMsgManager.getErrorStringMessage(JeusMessage_Security._92));
            Class sig[] = new Class[0];
            // A no-argument toCharArray method is preferred and must return char[]. Only when it
            // does not exist is toString used.
            Method toCharArray = c.getMethod("toCharArray", sig);
            Object args[] = new Object[0];
            LoggerUtil.logger.log(JeusMessage_Security._93_LEVEL, ErrorMsgManager.getErrorStringMessage(JeusMessage_Security._93));
            keyPassword = (char[])toCharArray.invoke(instance, args);
        } catch(NoSuchMethodException e) {
            // Try using the toString method
            LoggerUtil.logger.log(JeusMessage_Security._94_LEVEL, ErrorMsgManager.getErrorStringMessage(JeusMessage_Security._94));
            String tmp = instance.toString();
            if( tmp != null ) {
                keyPassword = tmp.toCharArray();
            }
        }
    }

    /**
     * Return a validated URL for the storeURL string.
     *
     * @param storeURL - the spec to validate as a URL or file path
     * @return the validated URL
     * @throws MalformedURLException if it is neither a URL nor an existing file
     */
    private URL validateStoreURL(String storeURL) throws IOException {
        URL url = null;

        // Try looking up the resource as a url
        try {
            // Tried as a URL first. A string without a known protocol falls through to the file
            // check, where a relative path resolves against the working directory.
            url = new URL(storeURL);
        } catch( MalformedURLException e ) {
        }

        // Try looking up the resource as a file
        if( url == null ) {
            File tst = new File(storeURL);
            // A path that does not exist is not turned into a URL, so the exception below is
            // thrown.
            if( tst.exists() )
                url = tst.toURL();
        }

        if( url == null ) {
            String msg = "Failed to find url=" + storeURL + " as a URL, file or resource";
            throw new MalformedURLException(msg);
        }
        return url;
    }
}
