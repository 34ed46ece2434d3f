package jeus.webservices.wssecurity;

/**
 * A key store for WS-Security signing or encryption, as a client program gives it to
 * SecurityConfiguration: the key store type (JKS, PKCS12, ...), its password and its file.
 */
public class Keystore {

    private final String keyType;

    private final String keystorePassword;

    private final String keystoreFilename;

    public Keystore(String keyType, String keystorePassword, String keystoreFilename) {
        this.keyType = keyType;
        this.keystorePassword = keystorePassword;
        this.keystoreFilename = keystoreFilename;
    }

    public String getKeyType() {
        return keyType;
    }

    public String getKeystorePassword() {
        return keystorePassword;
    }

    public String getKeystoreFilename() {
        return keystoreFilename;
    }

    /**
     * Two key stores are the same when type, password and file are.
     */
    public boolean equals(Object o) {
        if (!(o instanceof Keystore)) {
            return false;
        }
        Keystore k = (Keystore) o;
        return same(keyType, k.keyType) && same(keystorePassword, k.keystorePassword)
                && same(keystoreFilename, k.keystoreFilename);
    }

    public int hashCode() {
        return keystoreFilename == null ? 0 : keystoreFilename.hashCode();
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
