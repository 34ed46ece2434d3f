/*
 * Stand-in for com.renmeno.org.apache.xml.security.signature.XMLSignature, the maker's relocated
 * copy of org.apache.xml.security.signature.XMLSignature: wraps the original (a final class) from
 * Apache XML Security 1.4.5 (org.apache.santuario:xmlsec, through wss4j).
 */
package com.renmeno.org.apache.xml.security.signature;

import com.renmeno.org.apache.xml.security.exceptions.XMLSecurityException;
import com.renmeno.org.apache.xml.security.keys.KeyInfo;
import com.renmeno.org.apache.xml.security.transforms.Transforms;

import java.security.Key;
import java.security.PublicKey;
import java.security.cert.X509Certificate;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The library can throw an XMLSecurityException or a subclass such as XMLSignatureException. Every
 * such exception is rethrown wrapped in the relocated XMLSecurityException, so the subclass is
 * visible only as the cause.
 */
public class XMLSignature {

    public static final String ALGO_ID_SIGNATURE_DSA =
        org.apache.xml.security.signature.XMLSignature.ALGO_ID_SIGNATURE_DSA;

    public static final String ALGO_ID_SIGNATURE_RSA =
        org.apache.xml.security.signature.XMLSignature.ALGO_ID_SIGNATURE_RSA;

    private final org.apache.xml.security.signature.XMLSignature sig;

    public XMLSignature(Document doc, String baseURI, String signatureMethodURI, String canonicalizationMethodURI)
            throws XMLSecurityException {
        try {
            sig = new org.apache.xml.security.signature.XMLSignature(doc, baseURI, signatureMethodURI, canonicalizationMethodURI);
        } catch (org.apache.xml.security.exceptions.XMLSecurityException e) {
            throw new XMLSecurityException(e);
        }
    }

    public XMLSignature(Element element, String baseURI) throws XMLSecurityException {
        try {
            sig = new org.apache.xml.security.signature.XMLSignature(element, baseURI);
        } catch (org.apache.xml.security.exceptions.XMLSecurityException e) {
            throw new XMLSecurityException(e);
        }
    }

    public Element getElement() {
        return sig.getElement();
    }

    public void addDocument(String referenceURI, Transforms trans, String digestURI) throws XMLSecurityException {
        try {
            sig.addDocument(referenceURI, trans == null ? null : trans.getTransforms(), digestURI);
        } catch (org.apache.xml.security.exceptions.XMLSecurityException e) {
            throw new XMLSecurityException(e);
        }
    }

    public void addKeyInfo(X509Certificate cert) throws XMLSecurityException {
        try {
            sig.addKeyInfo(cert);
        } catch (org.apache.xml.security.exceptions.XMLSecurityException e) {
            throw new XMLSecurityException(e);
        }
    }

    public void addKeyInfo(PublicKey pk) {
        sig.addKeyInfo(pk);
    }

    public void sign(Key signingKey) throws XMLSecurityException {
        try {
            sig.sign(signingKey);
        } catch (org.apache.xml.security.exceptions.XMLSecurityException e) {
            throw new XMLSecurityException(e);
        }
    }

    public KeyInfo getKeyInfo() {
        // This builds a new wrapper on each call, so two calls give different objects even where
        // the library returns the same KeyInfo.
        org.apache.xml.security.keys.KeyInfo ki = sig.getKeyInfo();
        return ki == null ? null : new KeyInfo(ki);
    }

    public boolean checkSignatureValue(X509Certificate cert) throws XMLSecurityException {
        try {
            return sig.checkSignatureValue(cert);
        } catch (org.apache.xml.security.exceptions.XMLSecurityException e) {
            throw new XMLSecurityException(e);
        }
    }

    public boolean checkSignatureValue(Key pk) throws XMLSecurityException {
        try {
            return sig.checkSignatureValue(pk);
        } catch (org.apache.xml.security.exceptions.XMLSecurityException e) {
            throw new XMLSecurityException(e);
        }
    }
}
