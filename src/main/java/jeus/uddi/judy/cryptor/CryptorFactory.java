package jeus.uddi.judy.cryptor;

import org.apache.juddi.util.Config;

/**
 * Gives the registry's cryptor: the class named by the registry property "juddi.cryptor", or
 * DefaultCryptor. One instance is made and shared.
 */
public class CryptorFactory {

    public static final String PROPNAME_CRYPTOR = "juddi.cryptor";

    public static final String DEFAULT_CRYPTOR = "jeus.uddi.judy.cryptor.DefaultCryptor";

    private static Cryptor cryptor;

    private CryptorFactory() {
    }

    public static synchronized Cryptor getCryptor() {
        if (cryptor == null) {
            String className = Config.getStringProperty(PROPNAME_CRYPTOR, DEFAULT_CRYPTOR);
            try {
                cryptor = (Cryptor) Class.forName(className).getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("Cannot create the cryptor " + className + ": " + e);
            }
        }
        return cryptor;
    }
}
