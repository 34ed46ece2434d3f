/*
 * Resolves keys and certificates through the static UserCertMappingService instead of local
 * stores. Every private-key and secret-key lookup runs between LoginService.loginCodeSubject() and
 * a logout in a finally block, and logout errors are discarded. Certificate lookups do not log in;
 * they try the keystore and then the truststore. Lookup failures are printed and rethrown as a
 * WSSecurityException carrying only the message. isValid and authenticate swallow every exception
 * and answer false. The password and CallbackHandler arguments are never read.
 */
package com.renmeno.ws.security.components.crypto;

import com.renmeno.ws.security.WSSecurityException;

import java.io.IOException;
import java.math.BigInteger;
import java.security.PrivateKey;
import java.security.cert.CRL;
import java.security.cert.CertStore;
import java.security.cert.X509CRLSelector;
import java.security.cert.X509Certificate;
import java.util.Hashtable;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.x500.X500Principal;

import jeus.security.base.SKI;
import jeus.security.resource.SecretKeyInfo;
import jeus.security.spi.LoginService;
import jeus.security.spi.UserCertMappingService;
import jeus.security.util.Base64Coder;
import jeus.security.util.LoginUtil;
import jeus.security.util.PasswordVerifier;
import jeus.webservices.wssecurity.WSSProperties;

/**
 * Use this interface when will use the Security Framework
 *         Such Library could be used only within the WebServices engine of
 *         Jeus.
 */
public class SecurityFWItf extends AbstractCrypto {

    /**
     * the constructor of the class. You must give a Properties variable with
     * some special parameters
     *
     * @param props
     * the configuration parameter of the interface
     * @param paramCL the class loader
     *
     * @throws CredentialException
     * the exception it occurred in case of interface
     * constitution's failure
     */
    public SecurityFWItf(Hashtable props,ClassLoader paramCL) throws CredentialException,
            IOException {
        // AbstractCrypto only stores props; the loader is not kept.
        super(props,paramCL);
    }

    /**
     * Recover one private key with the User's name. The password is not
     * taken in account.
     *
     * @param user the user's name
     * @param keypass
     * the password associated to the interesting private key
     *
     * @return a private key.
     */
    public PrivateKey getPrivateKeyWithUser(String user, String keypass)
            throws
            WSSecurityException {
        PrivateKey key = null;

        try {
            // The service call runs only after this login, and the finally block logs out even
            // when the lookup throws.
            LoginService.loginCodeSubject();
            key = UserCertMappingService.getPrivateKey(user);
        } catch (Exception ex) {
            ex.printStackTrace();
            // Only the message survives; the original exception is printed to standard error, not
            // attached.
            throw new WSSecurityException(ex.getMessage());
        } finally {
            try {
                // Discarding logout errors keeps them from replacing the result or the exception
                // already being thrown.
                LoginService.logout();
            } catch (Exception ex) {
            }
        }

        return (key);
    }

    /**
     * keyname is parsed as an X500Principal, so a malformed DN throws IllegalArgumentException and
     * a null throws NullPointerException; both are wrapped below.
     */
    public PrivateKey getPrivateKeyWithKeyName(String keyname,
                                               CallbackHandler keypass)
            throws
            WSSecurityException {
        PrivateKey key = null;

        try {
            LoginService.loginCodeSubject();
            key = UserCertMappingService.getPrivateKey(new X500Principal(keyname));
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new WSSecurityException(ex.getMessage());
        } finally {
            try {
                LoginService.logout();
            } catch (Exception ex) {
            }
        }

        return (key);
    }

    /**
     * The identifier string is handed to SKI as is.
     */
    public PrivateKey getPrivateKeyWithSubjectKeyId(String ski,
                                                    CallbackHandler keypass)
            throws
            WSSecurityException {
        PrivateKey key = null;

        try {
            LoginService.loginCodeSubject();
            key = UserCertMappingService.getPrivateKey(new SKI(ski));
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new WSSecurityException(ex.getMessage());
        } finally {
            try {
                LoginService.logout();
            } catch (Exception ex) {
            }
        }

        return (key);
    }


    /**
     * Both the issuer DN and the serial are needed to select the key; a malformed DN fails as in
     * the key-name lookup.
     */
    public PrivateKey getPrivateKeyWithIssuerSerial(String issuerdn,
            BigInteger serial, CallbackHandler keypass)
            throws WSSecurityException {
        PrivateKey key = null;

        try {
            LoginService.loginCodeSubject();
            key = UserCertMappingService.getPrivateKey(new X500Principal(issuerdn),serial);
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new WSSecurityException(ex.getMessage());
        } finally {
            try {
                LoginService.logout();
            } catch (Exception ex) {
            }
        }

        return (key);
    }

    /**
     * Returns null only when neither store maps the user.
     */
    public X509Certificate getCertificateWithUser(String user) throws
            WSSecurityException {
        X509Certificate cert = null;

        try {
            cert = UserCertMappingService.getCertInKeyStore(user);

            if (cert == null) {
                cert = UserCertMappingService.getCertInTrustStore(user);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new WSSecurityException(ex.getMessage());
        }

        return (cert);
    }

    /**
     * Passed as the second argument of UserCertMappingService.isValid.
     */
    public static final boolean CHECKCRL = false;

    /**
     * Same keystore-then-truststore order as the user lookup, keyed by the DN parsed from keyname.
     */
    public X509Certificate getCertificateWithKeyName(String keyname) throws
            WSSecurityException {
        X509Certificate cert = null;

        try {
            cert = UserCertMappingService.getCertInKeyStore(new X500Principal(keyname));

            if (cert == null) {
                cert = UserCertMappingService.getCertInTrustStore(new X500Principal(keyname));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new WSSecurityException(ex.getMessage());
        }

        return (cert);
    }

    /**
     * Same keystore-then-truststore order, keyed by an SKI built from the string.
     */
    public X509Certificate getCertificateWithSubjectKeyId(String ski) throws
            WSSecurityException {
        X509Certificate cert = null;

        try {
            cert = UserCertMappingService.getCertInKeyStore(new SKI(ski));

            if (cert == null) {
                cert = UserCertMappingService.getCertInTrustStore(new SKI(ski));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new WSSecurityException(ex.getMessage());
        }

        return (cert);
    }

    /**
     * Returns the keystore hit at once; otherwise the truststore result, which may be null.
     */
    public X509Certificate getCertificateWithIssuerSerial(String issuerdn, BigInteger serial) throws
            WSSecurityException {
        X509Certificate cert = null;

        try {
            cert = UserCertMappingService.getCertInKeyStore(new X500Principal(issuerdn),serial);

            if (cert != null) {
              return cert;
            }
            else
            return UserCertMappingService.getCertInTrustStore(new X500Principal(issuerdn),serial);
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new WSSecurityException(ex.getMessage());
        }
    }

    /**
     * Gets revocation lists from a CertStore in properties under WSSProperties.CERTSTORE. Only
     * CRLs from the certificate's issuer are selected, and one listing the certificate is enough
     * to mark it revoked. For example, two issuer CRLs where only the second lists the certificate
     * give revoked = true and a result of false. Any exception, including a property that is not a
     * CertStore, gives false.
     */
    public boolean isValid(X509Certificate cert) throws WSSecurityException {
        boolean valid = false;

        try {
            // revocation lists come from the cert store of the properties, as for SimpleWSSecurityItf
            CertStore cs = properties == null ? null : (CertStore) properties.get(WSSProperties.CERTSTORE);
            boolean revoked = false;
            if (cs != null) {
                X509CRLSelector selector = new X509CRLSelector();
                selector.addIssuer(cert.getIssuerX500Principal());
                for (CRL crl : cs.getCRLs(selector))
                    revoked |= crl.isRevoked(cert);
            }
            // The && short-circuits, so the service is not consulted for a certificate found
            // revoked.
            valid = !revoked && UserCertMappingService.isValid(cert, CHECKCRL);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return valid;
    }

    /**
     * The stored key value is Base64 text; it is decoded and wrapped in a SecretKeySpec with the
     * stored algorithm. No matching entry gives null.
     */
    public WSSSecretKeyInfo getSecretKeyWithKeyName(String keyname) throws
            WSSecurityException {
        WSSSecretKeyInfo secretKeyInfo = null;

        try {
            LoginService.loginCodeSubject();

            SecretKeyInfo info = UserCertMappingService.getSecretKeyWithKeyName(keyname);

            if (info != null) {
                SecretKey key = new SecretKeySpec(Base64Coder.base64ToByteArray(
                        info.getKeyvalue()),
                        info.getKeyalgorithm());
                // Labelled with the requested keyname, not a name read from the entry.
                secretKeyInfo = new WSSSecretKeyInfo(keyname, key);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new WSSecurityException(ex.getMessage());
        } finally {
            try {
                LoginService.logout();
            } catch (Exception ex) {
            }
        }

        return (secretKeyInfo);
    }

    public WSSSecretKeyInfo getSecretKeyWithUser(String user) throws
            WSSecurityException {
        WSSSecretKeyInfo secretKeyInfo = null;

        try {
            LoginService.loginCodeSubject();

            SecretKeyInfo info = UserCertMappingService.getSecretKeyWithKeyUser(user);

            if (info != null) {
                SecretKey key = new SecretKeySpec(Base64Coder.base64ToByteArray(
                        info.getKeyvalue()),
                        info.getKeyalgorithm());
                // Unlike the key-name variant, the label comes from the stored entry's own key
                // name.
                secretKeyInfo = new WSSSecretKeyInfo(info.getKeyname(), key);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new WSSecurityException(ex.getMessage());
        } finally {
            try {
                LoginService.logout();
            } catch (Exception ex) {
            }
        }

        return (secretKeyInfo);
    }

    public boolean authenticate(PasswordVerifier pv) throws
            WSSecurityException {
        boolean result = false;

        try {
            // Any exception from verification is printed and counted as a failed check, so false
            // can mean either rejection or error.
            result = LoginUtil.verify(pv);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return (result);
    }

}
