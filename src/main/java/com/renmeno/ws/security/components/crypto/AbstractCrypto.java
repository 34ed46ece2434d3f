/*
 * Base for crypto providers that holds the configuration table and a keystore slot for subclasses.
 * Its certificate encoding, decoding, SKI extraction and loading methods all delegate straight to
 * WSSecurityUtil. The one-argument constructor resolves this class once by name and passes its
 * class loader to the two-argument constructor.
 */
package com.renmeno.ws.security.components.crypto;

import com.renmeno.ws.security.WSSecurityException;
import com.renmeno.ws.security.util.WSSecurityUtil;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Hashtable;

public abstract class AbstractCrypto implements Crypto {
    /**
     * Filled lazily by the first one-argument construction and reused afterwards, so the class
     * lookup by name runs only while it is still null.
     */
    static Class abstractCryptoClass;

    static protected CertificateFactory certFact;

    /**
     * Chooses the loader of the AbstractCrypto class itself; a missing class surfaces as
     * NoClassDefFoundError from classForName.
     */
    public AbstractCrypto(Hashtable props) throws CredentialException, IOException {
        this(props,(abstractCryptoClass==null?
                (abstractCryptoClass=classForName("com.renmeno.ws.security.components.crypto.AbstractCrypto")):
                abstractCryptoClass)
                .getClassLoader());
    }

    /**
     * Stays null when the constructor gets a null table; subclasses such as SecurityFWItf check
     * for null before reading it.
     */
    protected Hashtable properties=null;

    /**
     * Not set here; lookups in DefaultWSSecurityItf return null while it is still null.
     */
    protected KeyStore keystore = null;

    /**
     * The class loader argument is accepted but not stored; a null props returns early and leaves
     * properties null.
     */
    public AbstractCrypto(Hashtable props,ClassLoader paramCL) throws CredentialException, IOException {
        if (props == null)
            return;
        this.properties = props;
    }

    public byte[] getCertificateData(boolean useReverseOrder, X509Certificate[] certs) throws WSSecurityException {
        return WSSecurityUtil.getCertificateData(useReverseOrder, certs);
    }

    /**
     * Object identifier of the X.509 Subject Key Identifier extension.
     */
    static String SKI_OID = "2.5.29.14";

    public X509Certificate[] getX509Certificates(byte[] data, boolean useReverseOrder) throws WSSecurityException {
        return WSSecurityUtil.getX509Certificates(data,useReverseOrder);
    }

    public byte[] getSKIBytesFromCert(X509Certificate cert) throws WSSecurityException {
        return WSSecurityUtil.getSKIBytesFromCert(cert);
    }

    public CertificateFactory getCertificateFactory() throws WSSecurityException {
        return WSSecurityUtil.getCertificateFactory();
    }

    public X509Certificate loadCertificate(InputStream inStream) throws WSSecurityException {
        return WSSecurityUtil.loadCertificate(inStream);
    }

    /**
     * Rethrows ClassNotFoundException as an unchecked NoClassDefFoundError, keeping the original
     * as its cause.
     */
    static Class classForName(String s){
        try{
            return Class.forName(s);
        }catch(ClassNotFoundException E){
            throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(E);
        }
    }

}
