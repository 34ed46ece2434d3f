/*
 * Stores web service security crypto settings as entries in a Hashtable: the provider class name,
 * the keystore and truststore type, password and path, a certificate store, and one WSSUserInfo
 * per user under a name prefix. Every constructor stores the provider first. Each keystore or
 * truststore call also rehashes the instance id, so the id changes with every such call. Users can
 * be added once each and are looked up by name.
 */
package jeus.webservices.wssecurity;

import com.renmeno.ws.security.components.crypto.WSSSecretKeyInfo;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertStore;
import java.util.Hashtable;

import jeus.security.util.Base64Coder;

/**
 * Contain a wss configuration properties 
 * 
 * 기존 속성을 추가하려면 putAll(Hashtable) 또는 Hashtable을 받는 생성자를 사용한다.
 */
public class WSSProperties extends Hashtable {
    public final static String DEFAULT_CRYPTO_PROVIDER = "com.renmeno.ws.security.components.crypto.SimpleWSSecurityItf";

    public final static String CRYPTO_PROVIDER = "com.renmeno.ws.security.crypto.provider";

    public final static String KEYSTORE_TYPE = "com.renmeno.ws.security.crypto.keystore.type";
    public final static String KEYSTORE_STOREPASS = "com.renmeno.ws.security.crypto.keystore.password";
    public final static String KEYSTORE_PATH = "com.renmeno.ws.security.crypto.keystore.file";

    public final static String TRUSTSTORE_TYPE = "com.renmeno.ws.security.crypto.truststore.type";
    public final static String TRUSTSTORE_STOREPASS = "com.renmeno.ws.security.crypto.truststore.password";
    public final static String TRUSTSTORE_PATH = "com.renmeno.ws.security.crypto.truststore.file";

    public final static String CERTSTORE = "com.renmeno.ws.security.crypto.cert.certstore";

    public final static String _userinfo_prefix = "com.renmeno.ws.security.crypto.user.info.";

    private String id = "";

    /**
     * One digest is shared by all instances, so each use is guarded by a lock on the class,
     * because a MessageDigest keeps internal state between calls.
     */
    static MessageDigest sha = null;
    
    static {
        try {
            sha = MessageDigest.getInstance("SHA");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the default provider first and then copies props, so a CRYPTO_PROVIDER entry in props
     * replaces the default.
     */
    public WSSProperties(Hashtable props) {
        this(DEFAULT_CRYPTO_PROVIDER);
        putAll(props);
    }

    public WSSProperties() {
        this(DEFAULT_CRYPTO_PROVIDER);
    }

    /**
     * Keystore 또는 Trust Store가 설정될 때마다 갱신되는 고유한 값을 제공한다.  
     */
    public String uniqueID() {
        return id;
    }

    /**
     * 주어진 암호 제공자를 설정한다.
     */
    public WSSProperties(String cryptoprovider) {
        put(CRYPTO_PROVIDER, cryptoprovider);
    }

    /**
     * 인증된 기관에서 발행받은 개인/회사의 비밀키를 보관하는 Keystore의 위치와,
     * 비밀번호를 설정한다. 
     */
    public void setKeyStore(String keystorePath, String type, String storePass) {
        put(KEYSTORE_TYPE, type);
        put(KEYSTORE_STOREPASS, storePass);
        put(KEYSTORE_PATH, keystorePath);
        synchronized (WSSProperties.class) {
            // Chains the previous id into the hash: the first call hashes "" + type + path, and
            // each later keystore or truststore call hashes the last id with its own type and
            // path. The result therefore depends on the order of calls, and passwords are not part
            // of it.
            id = Base64Coder.byteArrayToBase64(sha.digest((id + type + keystorePath).getBytes()));
        }
    }

    /**
     * 인증된 기관들의 공개 인증서를 집합적으로 관리하는 Trust Store의 위치와, 비밀번호를 설정한다.
     */
    public void setTrustStore(String truststorePath, String type, String storePass) {
        // Hashtable.put throws NullPointerException on a null value, so a null type, password or
        // path stops the call here, before the id is updated.
        put(TRUSTSTORE_TYPE, type);
        put(TRUSTSTORE_STOREPASS, storePass);
        put(TRUSTSTORE_PATH, truststorePath);
        synchronized (WSSProperties.class) {
            id = Base64Coder.byteArrayToBase64(sha.digest((id + type + truststorePath).getBytes()));
        }
    }

    /**
     * 사용자를 설정한다.   
     */
    public void addUser(String userName, String alias) {
        // Each name may be registered only once; a second add with the same name throws instead of
        // replacing the entry, in either overload.
        if (containsKey(_userinfo_prefix + userName))
            throw new RuntimeException("'" + userName + "'"
                    + " is already exist");
        put(_userinfo_prefix + userName, 
                new WSSUserInfo(userName, null, alias, null, null));
    }
    
    public void addUser(String userName, String userPass
            , String alias, String keyPass 
            , WSSSecretKeyInfo secret) {
        if (containsKey(_userinfo_prefix + userName))
            throw new RuntimeException("'" + userName + "'"
                    + " is already exist");
        put(_userinfo_prefix + userName, 
                new WSSUserInfo(userName, userPass, alias, keyPass, secret));
    }
    
    public WSSUserInfo getUser(String userName) {
        // Returns null for a null name as well as for a name that was never added.
        if( userName == null )
            return null;
        
        return (WSSUserInfo) get(_userinfo_prefix + userName);
    }

    /**
     * 인증서 검증에 사용할 {@link CertStore}를 등록한다.  
     */
    public void addCertValidator(CertStore certstore) {
        // Only one certificate store is kept; a later call replaces the earlier one.
        put(CERTSTORE, certstore);
    }
}
