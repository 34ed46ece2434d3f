/*
 * Stand-in for com.renmeno.ws.axis.security.WSDoAllSender, the maker's copy of
 * org.apache.ws.axis.security.WSDoAllSender: hands on to the original from WSS4J 1.5.12
 * (org.apache.ws.security:wss4j:1.5.12), the security header builder of the request or response
 * flow. The maker's handler takes its keys from a keystore named in its parameters
 * (sigKeyType/sigKeystoreFilename/sigKeystorePassword for signing, the same with "enc" for
 * encryption) where the original reads crypto property files.
 */
package com.renmeno.ws.axis.security;

import java.util.Hashtable;
import java.util.Properties;

import org.apache.ws.security.WSSecurityException;
import org.apache.ws.security.components.crypto.Crypto;
import org.apache.ws.security.components.crypto.Merlin;
import org.apache.ws.security.handler.RequestData;
import org.apache.ws.security.handler.WSHandler;

public class WSDoAllSender extends org.apache.ws.axis.security.WSDoAllSender {

    private static final Hashtable keystores = new Hashtable();

    static {
        addProvider();
    }

    /**
     * Bouncy Castle goes after the platform's providers: the original puts it second, before
     * the platform's ciphers, whose PBE ciphers the platform's PKCS#12 key stores need.
     */
    static void addProvider() {
        if (java.security.Security.getProvider("BC") == null) {
            java.security.Security.addProvider(new org.bouncycastle.jce.provider.BouncyCastleProvider());
        }
    }

    public Crypto loadSignatureCrypto(RequestData reqData) throws WSSecurityException {
        Crypto crypto = keystoreCrypto(this, reqData, "sig");
        return crypto != null ? crypto : super.loadSignatureCrypto(reqData);
    }

    protected Crypto loadEncryptionCrypto(RequestData reqData) throws WSSecurityException {
        Crypto crypto = keystoreCrypto(this, reqData, "enc");
        return crypto != null ? crypto : super.loadEncryptionCrypto(reqData);
    }

    /**
     * The crypto of the keystore that the handler's parameters with the given prefix name, or
     * null when they name none. One crypto is kept for each keystore file.
     */
    static Crypto keystoreCrypto(WSHandler handler, RequestData reqData, String prefix) throws WSSecurityException {
        Object mc = reqData.getMsgContext();
        String file = handler.getString(prefix + "KeystoreFilename", mc);
        if (file == null) {
            return null;
        }
        String type = handler.getString(prefix + "KeyType", mc);
        String password = handler.getString(prefix + "KeystorePassword", mc);
        String key = type + ":" + file;
        Crypto crypto = (Crypto) keystores.get(key);
        if (crypto == null) {
            Properties props = new Properties();
            props.put("org.apache.ws.security.crypto.merlin.file", file);
            props.put("org.apache.ws.security.crypto.merlin.keystore.type", type == null ? "JKS" : type);
            if (password != null) {
                props.put("org.apache.ws.security.crypto.merlin.keystore.password", password);
            }
            try {
                crypto = new Merlin(props, handler.getClassLoader(mc));
            } catch (Exception e) {
                throw new WSSecurityException(WSSecurityException.FAILURE, "noSigCryptoFile", null, e);
            }
            keystores.put(key, crypto);
        }
        return crypto;
    }
}
