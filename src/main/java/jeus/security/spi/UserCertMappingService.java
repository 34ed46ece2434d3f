/*
 * Each static lookup finds a service through get() and passes its argument unchanged to the
 * matching abstract do-method, which a concrete mapping implements. A key holder can be found by
 * user name, subject DN, subject key identifier, or issuer DN plus serial number, for private keys
 * and for certificates in either store. doCreate must run before any lookup that reads keyStore or
 * trustStore, because it is what sets them. The protected maps are shared state that subclasses
 * fill and read across calls.
 */
package jeus.security.spi;

import java.math.BigInteger;
import java.security.KeyStore;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import jeus.security.base.Domain;
import jeus.security.base.SKI;
import jeus.security.base.SecurityException;
import jeus.security.base.Service;
import jeus.security.base.ServiceException;
import jeus.security.resource.ResourcePermission;
import jeus.security.resource.SecretKeyInfo;
import jeus.security.util.PermissionMaker;

/**
 * Finds the certificates, private keys and secret keys of users in the domain's key store and
 * trust store. The static methods act on the mapping service of the current domain. The maps
 * cache what was found; a map may hold null for a key that was looked up without a result.
 */
public abstract class UserCertMappingService extends Service {
    /**
     * The target is "jeus.security.usercertmapping" and the action is "getUserCert". The static
     * lookups below do not check it themselves, so a caller that needs the check makes it, for
     * example through LoginService.checkPermission.
     */
    public static final ResourcePermission USER_CERT_MAPPING_PERMISSION = PermissionMaker.makeResourcePermission(
            "jeus.security.usercertmapping", "getUserCert");

    /**
     * user name to UserCertInfo
     */
    protected Map userCertMap = Collections.synchronizedMap(new HashMap());
    /**
     * certificate key (DN, SKI or issuer and serial) to user name
     */
    protected Map certUserMap = Collections.synchronizedMap(new HashMap());
    /**
     * Every map here is wrapped by Collections.synchronizedMap, so a single get or put is
     * thread-safe. A containsKey followed by a put spans two calls, though, and two threads can
     * both miss and both fill the same key.
     */
    protected Map trustStoreToCertMap = Collections.synchronizedMap(new HashMap());
    protected Map keyStoreToCertMap = Collections.synchronizedMap(new HashMap());
    protected Map privateKeyMap = Collections.synchronizedMap(new HashMap());
    /**
     * Both stores stay null until doCreate runs on this instance.
     */
    protected KeyStore keyStore;
    protected KeyStore trustStore;

    /**
     * A subclass that overrides doCreate leaves both store fields null unless it calls this method
     * through super.
     */
    protected void doCreate() throws ServiceException, SecurityException {
        keyStore = getDomain().getKeyStore();
        trustStore = getDomain().getTrustStore();
    }

    /**
     * Uses whichever domain is current on this thread. When none is, it throws ServiceException
     * with the message the other services use.
     */
    private static UserCertMappingService get() throws ServiceException {
        Domain domain = Domain.getCurrentDomain();
        if (domain == null)
            throw new ServiceException("Security is not installed");
        return domain.getService(UserCertMappingService.class);
    }

    /**
     * Checked failures from the implementation pass straight through, since every do-method
     * declares Exception.
     */
    public static PrivateKey getPrivateKey(String user) throws Exception {
        return get().doGetPrivateKey(user);
    }

    public static PrivateKey getPrivateKey(Principal subjectDN) throws Exception {
        return get().doGetPrivateKey(subjectDN);
    }

    public static PrivateKey getPrivateKey(SKI ski) throws Exception {
        return get().doGetPrivateKey(ski);
    }

    /**
     * An issuer DN and a serial number together name one certificate, because an issuer gives each
     * of its certificates its own serial number.
     */
    public static PrivateKey getPrivateKey(Principal issuerDN, BigInteger serial) throws Exception {
        return get().doGetPrivateKey(issuerDN, serial);
    }

    public static X509Certificate getCertInKeyStore(String user) throws Exception {
        return get().doGetCertInKeyStore(user);
    }

    public static X509Certificate getCertInKeyStore(Principal subjectDN) throws Exception {
        return get().doGetCertInKeyStore(subjectDN);
    }

    public static X509Certificate getCertInKeyStore(SKI ski) throws Exception {
        return get().doGetCertInKeyStore(ski);
    }

    public static X509Certificate getCertInKeyStore(Principal issuerDN, BigInteger serial) throws Exception {
        return get().doGetCertInKeyStore(issuerDN, serial);
    }

    public static X509Certificate getCertInTrustStore(String user) throws Exception {
        return get().doGetCertInTrustStore(user);
    }

    public static X509Certificate getCertInTrustStore(Principal subjectDN) throws Exception {
        return get().doGetCertInTrustStore(subjectDN);
    }

    public static X509Certificate getCertInTrustStore(SKI ski) throws Exception {
        return get().doGetCertInTrustStore(ski);
    }

    public static X509Certificate getCertInTrustStore(Principal issuerDN, BigInteger serial) throws Exception {
        return get().doGetCertInTrustStore(issuerDN, serial);
    }

    /**
     * What counts as valid, and what checkCRL changes, is decided entirely by the implementation.
     */
    public static boolean isValid(X509Certificate cert, boolean checkCRL) throws Exception {
        return get().doIsValid(cert, checkCRL);
    }

    public static SecretKeyInfo getSecretKeyWithKeyName(String keyName) throws Exception {
        return get().doGetSecretKeyWithKeyName(keyName);
    }

    public static SecretKeyInfo getSecretKeyWithKeyUser(String user) throws Exception {
        return get().doGetSecretKeyWithKeyUser(user);
    }

    /**
     * @return the user name mapped to a certificate key, or null
     */
    public static String getUserInCert(String key) throws Exception {
        return get().doGetUserInCert(key);
    }

    /**
     * The do-methods are public, so code that already holds a service instance can call them
     * directly, without the current-domain lookup in get().
     */
    public abstract PrivateKey doGetPrivateKey(String user) throws Exception;

    public abstract PrivateKey doGetPrivateKey(Principal subjectDN) throws Exception;

    public abstract PrivateKey doGetPrivateKey(SKI ski) throws Exception;

    public abstract PrivateKey doGetPrivateKey(Principal issuerDN, BigInteger serial) throws Exception;

    public abstract X509Certificate doGetCertInKeyStore(String user) throws Exception;

    public abstract X509Certificate doGetCertInKeyStore(Principal subjectDN) throws Exception;

    public abstract X509Certificate doGetCertInKeyStore(SKI ski) throws Exception;

    public abstract X509Certificate doGetCertInKeyStore(Principal issuerDN, BigInteger serial) throws Exception;

    public abstract X509Certificate doGetCertInTrustStore(String user) throws Exception;

    public abstract X509Certificate doGetCertInTrustStore(Principal subjectDN) throws Exception;

    public abstract X509Certificate doGetCertInTrustStore(SKI ski) throws Exception;

    public abstract X509Certificate doGetCertInTrustStore(Principal issuerDN, BigInteger serial) throws Exception;

    public abstract boolean doIsValid(X509Certificate cert, boolean checkCRL) throws Exception;

    public abstract SecretKeyInfo doGetSecretKeyWithKeyName(String keyName) throws Exception;

    public abstract SecretKeyInfo doGetSecretKeyWithKeyUser(String user) throws Exception;

    public abstract String doGetUserInCert(String key) throws Exception;
}
