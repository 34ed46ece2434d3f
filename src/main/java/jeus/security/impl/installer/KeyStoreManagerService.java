/*
 * Loads a key store and a trust store from URLs, builds the SSL key-manager and trust-manager
 * factories from them, and encrypts and decrypts bytes with a password-based secret key. The
 * setters resolve each location and password in order: the argument, then system properties, then
 * environment or built-in defaults. Passwords may carry a "{ALG}" prefix that is decrypted through
 * EncryptionUtil. reloadKeyAndTrustStore derives the cipher key first and then opens the stores.
 * The stores, the factories and the cipher key stay null until a reload has run.
 */
package jeus.security.impl.installer;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.URL;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.TrustManagerFactory;

import jeus.security.base.Service;
import jeus.security.util.LoggerUtil;
import jeus.security.util.MessageDigestUtil;
import jeus.util.EnvironmentCall;
import jeus.util.ErrorMsgManager;
import jeus.util.message.JeusMessageBundles;
import jeus.util.message.JeusMessage_Security;
import jeus.util.message.JeusMessage_Security_Exception;
import jeus.util.security.encrypt.DecryptionException;
import jeus.util.security.encrypt.EncryptionUtil;

public class KeyStoreManagerService extends Service {

  /**
   * Set by loadKeyAndTrustStore only when keyStoreURL is set; a reload with no URL keeps the
   * previous instance.
   */
  protected KeyStore keyStore;
  private KeyManagerFactory keyMgr;

  private String keyStoreType = "JKS";
  private URL keyStoreURL;
  protected char[] keyStorePassword;
  /**
   * Filled on the first load and then kept across reloads, since loadKeyPassword only fills it
   * while it is null. It unlocks private keys in keyMgr and is also the PBE password behind
   * cipherKey.
   */
  private char[] keyPassword;
  private javax.crypto.SecretKey cipherKey;
  /**
   * Cipher transformation for encode/decode; decryptPassword overwrites it when a password prefix
   * is accepted.
   */
  private String algorithm = "PBEWithMD5AndDES";
  /**
   * "EXT" runs keyPasswordCmd as a process, and "CLASS" treats it as a class spec. Any other
   * non-null value leaves keyPassword null. When this is null, the key store password is reused.
   */
  private String keyPasswordCmdType;
  private String keyPasswordCmd;
  private byte[] salt = {0, 0, 0, 0, 0, 0, 0, 0};
  /**
   * Combined with salt into cipherSpec on every key load, so a change applies from the next
   * reload.
   */
  private int iterationCount = 103;
  private java.security.spec.AlgorithmParameterSpec cipherSpec;

  protected KeyStore trustStore;
  private String trustStoreType = "JKS";
  private char[] trustStorePassword;
  private URL trustStoreURL;
  private TrustManagerFactory trustMgr;

  public Class getType() {
    return KeyStoreManagerService.class;
  }

  /**
   * Decrypts the text after a leading "{ALG}" prefix with ALG when EncryptionUtil accepts ALG. For
   * example, "{base64}cHc=" yields "pw". Without a "}", substring(1, -1) throws, and the whole
   * string is used as the password. Text that ALG cannot decrypt throws IllegalArgumentException.
   */
  private char[] decryptPassword(String password) {
    String onlyPassword = password;
    if (password.startsWith("{")) {
      int endIdx = password.indexOf("}");
      try {
        // Side effect: the text between the braces replaces the algorithm used by encode/decode
        // when checkAlgorithm accepts it.
        String prefixAlgorithm = password.substring(1, endIdx);
        if (EncryptionUtil.checkAlgorithm(prefixAlgorithm)) {
          algorithm = prefixAlgorithm;
          onlyPassword = EncryptionUtil.decryptPassword(prefixAlgorithm, password.substring(endIdx + 1));
        }
      } catch (StringIndexOutOfBoundsException se) {
        // DO NOTHING
      } catch (DecryptionException e) {
        throw new IllegalArgumentException(e.getMessage(), e);
      }
    }
    return onlyPassword.toCharArray();
  }

  protected void doCreate() throws jeus.security.base.ServiceException, jeus.security.base.SecurityException {
  }

  protected void doDestroy() {
  }

  @Override
  public void doRegisterMBean(javax.management.ObjectName parent) {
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
    return trustMgr;
  }

  public String getKeyStoreType() {
    return keyStoreType;
  }

  public void setKeyStoreType(String type) {
    keyStoreType = type;
  }

  public String getKeyStoreURL() {
    String url = null;
    if (keyStoreURL != null) {
      url = keyStoreURL.toExternalForm();
    }

    return url;
  }

  /**
   * An empty string counts as a value here, unlike in the password setters. Only null falls
   * through to jeus.ssl.keystore, javax.net.ssl.keyStore, the environment key store path, and
   * finally the relative name "keystore".
   */
  public void setKeyStoreURL(String storeURL) throws java.io.IOException {
    if (storeURL == null) {
      storeURL = System.getProperty("jeus.ssl.keystore");
      if (storeURL == null) {
        storeURL = System.getProperty("javax.net.ssl.keyStore");
      }
    }

    if (storeURL == null) {
      String path = EnvironmentCall.getCall().getKeyStorePath();
      if (path == null) {
        storeURL = "keystore";
      } else {
        storeURL = path;
      }
    }

    // Validate and get URL
    this.keyStoreURL = validateStoreURL(storeURL);
  }

  /**
   * If both properties are absent, "changeit" is used. If javax.net.ssl.keyStorePassword is set to
   * "", the password is empty rather than "changeit".
   */
  public void setKeyStorePass(String password) {
    if ((password == null) || password.equals("")) {
      password = System.getProperty("jeus.ssl.keypass");
      if ((password == null) || password.equals("")) {
        password = System.getProperty("javax.net.ssl.keyStorePassword");
      }
    }

    if (password == null) {
      password = "changeit";
    }

    this.keyStorePassword = decryptPassword(password);
  }

  public String getTrustStoreType() {
    return trustStoreType;
  }

  public void setTrustStoreType(String type) {
    this.trustStoreType = type;
  }

  public void setTrustStorePass(String password) {
    if ((password == null) || password.equals("")) {
      // javax.net.ssl.trustStorePassword is read when jeus.ssl.trustpass is absent or "". If both
      // are absent, "jeustrustpass" is used; the "changeit" line is reached only if
      // jeus.ssl.trustpass is explicitly set to "" and the other property is absent.
      password = System.getProperty("jeus.ssl.trustpass");
      if ((password == null) || password.equals("")) {
        password = System.getProperty("javax.net.ssl.trustStorePassword");
      }
      if ((password == null) && (System.getProperty("jeus.ssl.trustpass") == null)) {
        password = "jeustrustpass";
      }
    }

    if (password == null) {
      password = "changeit";
    }

    this.trustStorePassword = decryptPassword(password);
  }

  public String getTrustStoreURL() {
    String url = null;
    if (trustStoreURL != null) {
      url = trustStoreURL.toExternalForm();
    }

    return url;
  }

  /**
   * Same resolution order as setKeyStoreURL, using the trust store properties and "truststore".
   */
  public void setTrustStoreURL(String storeURL) throws java.io.IOException {
    if (storeURL == null) {
      storeURL = System.getProperty("jeus.ssl.truststore");
      if (storeURL == null) {
        storeURL = System.getProperty("javax.net.ssl.trustStore");
      }
    }

    if (storeURL == null) {
      String path = EnvironmentCall.getCall().getTrustStorePath();
      if (path == null) {
        storeURL = "truststore";
      } else {
        storeURL = path;
      }
    }

    this.trustStoreURL = validateStoreURL(storeURL);
  }

  public void setSalt(String salt) {
    // Uses the platform default charset and takes effect at the next reload.
    this.salt = salt.getBytes();
  }

  public void setIterationCount(int iterationCount) {
    this.iterationCount = iterationCount;
  }

  public String getAlgorithm() {
    return algorithm;
  }

  /**
   * Changes only the Cipher transformation; loadKeyPassword always builds the key with a
   * "PBEwithMD5andDES" factory.
   */
  public void setAlgorithm(String algorithm) {
    this.algorithm = algorithm;
  }

  public byte[] encode(byte[] secret) throws Exception {

    // A new Cipher on each call means calls share no cipher state. cipherKey and cipherSpec come
    // from loadKeyPassword.
    Cipher cipher = Cipher.getInstance(algorithm);
    cipher.init(Cipher.ENCRYPT_MODE, cipherKey, cipherSpec);
    return cipher.doFinal(secret);

  }

  public byte[] decode(byte[] secret) throws Exception {

    Cipher cipher = Cipher.getInstance(algorithm);
    cipher.init(Cipher.DECRYPT_MODE, cipherKey, cipherSpec);
    return cipher.doFinal(secret);

  }

  public String encode64(byte[] secret) throws Exception {
    byte[] encoding = encode(secret);
    // The ciphertext is Base64-encoded through MessageDigestUtil; decode64 reverses this before
    // decrypting.
    return (MessageDigestUtil.tob64(encoding));
  }

  public byte[] decode64(String secret) throws Exception {
    byte[] encoding = MessageDigestUtil.fromb64(secret);
    return decode(encoding);
  }

  public void reloadKeyAndTrustStore() throws Exception {
    loadKeyAndTrustStore();
  }

  private void loadKeyPassword() throws Exception {
    if (keyPassword == null) {
      if (keyPasswordCmdType != null) {
        if (keyPasswordCmdType.equals("EXT")) {
          execPasswordCmd();
        } else if (keyPasswordCmdType.equals("CLASS")) {
          invokePasswordClass();
        }
      } else {
        keyPassword = keyStorePassword;
      }
    }

    // Rebuilt on every load so that new salt or iterationCount values are picked up.
    this.cipherSpec = new PBEParameterSpec(salt, iterationCount);
    PBEKeySpec keySpec = new PBEKeySpec(keyPassword);
    javax.crypto.SecretKeyFactory factory = javax.crypto.SecretKeyFactory.getInstance("PBEwithMD5andDES");
    cipherKey = factory.generateSecret(keySpec);
  }

  private void loadKeyAndTrustStore() throws Exception {
    // Runs first because keyMgr.init below needs keyPassword.
    loadKeyPassword();
    if (keyStoreURL != null) {
      keyStore = KeyStore.getInstance(keyStoreType);
      java.io.InputStream is = keyStoreURL.openStream();
      try {
        // A wrong password or a bad file throws here; the finally block still closes the stream.
        keyStore.load(is, keyStorePassword);
      } finally {
        is.close();
      }

      // This local shadows the cipher algorithm field, which stays unchanged.
      String algorithm = KeyManagerFactory.getDefaultAlgorithm();
      keyMgr = KeyManagerFactory.getInstance(algorithm);
      // keyPassword may differ from keyStorePassword when it comes from a command or class.
      keyMgr.init(keyStore, keyPassword);
    }

    if (trustStoreURL != null) {
      trustStore = KeyStore.getInstance(trustStoreType);
      java.io.InputStream is = trustStoreURL.openStream();
      try {
        trustStore.load(is, trustStorePassword);
      } finally {
        is.close();
      }

      String algorithm = TrustManagerFactory.getDefaultAlgorithm();
      trustMgr = TrustManagerFactory.getInstance(algorithm);
      // Trust managers need no password; the store password is used only to load the store.
      trustMgr.init(trustStore);
    }
  }

  /**
   * Only the first line of the command's standard output becomes the password. If the command
   * prints nothing, readLine returns null and the toCharArray call throws NullPointerException.
   */
  private void execPasswordCmd() throws Exception {
    LoggerUtil.logger.log(JeusMessage_Security._89_LEVEL, ErrorMsgManager.getErrorStringMessage(JeusMessage_Security._89, this.keyPasswordCmd));
    Runtime rt = Runtime.getRuntime();
    Process p = rt.exec(this.keyPasswordCmd);
    java.io.InputStream stdin = p.getInputStream();
    java.io.BufferedReader reader = new java.io.BufferedReader(new java.io.InputStreamReader(stdin));
    // Stdout is read before waitFor, so the process can write its line and exit.
    String password = reader.readLine();
    stdin.close();
    int exitCode = p.waitFor();
    // The exit code is only logged; a non-zero exit still uses the line that was read.
    LoggerUtil.logger.log(JeusMessage_Security._90_LEVEL, ErrorMsgManager.getErrorStringMessage(JeusMessage_Security._90, Integer.valueOf(exitCode)));
    this.keyPassword = password.toCharArray();
  }

  private void invokePasswordClass() throws Exception {
    // keyPasswordCmd is either "classname" or "classname:ctorArg"
    this.keyPassword = null; // Just to be sure
    String classname = this.keyPasswordCmd;
    String ctorArg = null;
    int colon = this.keyPasswordCmd.indexOf(':');
    // colon > 0 means a leading colon stays part of the class name. For example, "a.B:s" gives
    // class a.B with argument "s", while ":s" is taken whole as the class name.
    if (colon > 0) {
      classname = this.keyPasswordCmd.substring(0, colon);
      ctorArg = this.keyPasswordCmd.substring(colon + 1);
    }

    LoggerUtil.logger.log(JeusMessage_Security._91_LEVEL, ErrorMsgManager.getErrorStringMessage(JeusMessage_Security._91, new Object[]{classname, ctorArg}));
    // Needs a public String constructor when an argument is given, and a public no-arg constructor
    // otherwise.
    Class c = Class.forName(classname);
    Object instance;
    if (ctorArg != null) {
      Class[] sig = {String.class};
      Constructor ctor = c.getConstructor(sig);
      Object[] args =
        {ctorArg};

      instance = ctor.newInstance(args);
    } else {
      instance = c.newInstance();
    }

    try {
      LoggerUtil.logger.log(JeusMessage_Security._92_LEVEL, ErrorMsgManager.getErrorStringMessage(JeusMessage_Security._92));
      Class[] sig = new Class[0];
      // A public no-arg toCharArray is preferred. If its result is not a char[], the cast throws
      // ClassCastException.
      Method toCharArray = c.getMethod("toCharArray", sig);
      Object[] args = new Object[0];
      LoggerUtil.logger.log(JeusMessage_Security._93_LEVEL, ErrorMsgManager.getErrorStringMessage(JeusMessage_Security._93));
      keyPassword = (char[]) toCharArray.invoke(instance, args);
    } catch (NoSuchMethodException e) {
      LoggerUtil.logger.log(JeusMessage_Security._94_LEVEL, ErrorMsgManager.getErrorStringMessage(JeusMessage_Security._94));
      // Fallback when toCharArray is absent; a null toString leaves keyPassword null.
      String tmp = instance.toString();
      if (tmp != null) {
        keyPassword = tmp.toCharArray();
      }
    }
  }

  /**
   * Accepts a full URL first, then a path to an existing file. For example, "keystore" has no
   * protocol, so it becomes a file URL if that file exists in the working directory. A missing
   * file throws MalformedURLException with the original string in its message.
   */
  private URL validateStoreURL(String storeURL) throws java.io.IOException {
    URL url = null;
    try {
      url = new URL(storeURL);
    } catch (java.net.MalformedURLException ignore) {
      /* Ignore */
    }

    if (url == null) {
      File tst = new File(storeURL);
      if (tst.exists()) {
        url = tst.toURL();
      }
    }

    if (url == null) {
      throw (new java.net.MalformedURLException(JeusMessageBundles.getMessage(JeusMessage_Security_Exception._208, storeURL)));
    }

    return url;
  }

}
