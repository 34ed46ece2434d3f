/*
 * Stand-in for com.renmeno.org.apache.xml.security.keys.KeyInfo, the maker's relocated copy of
 * org.apache.xml.security.keys.KeyInfo: wraps the original from Apache XML Security 1.4.5
 * (org.apache.santuario:xmlsec, through wss4j).
 */
package com.renmeno.org.apache.xml.security.keys;

import com.renmeno.org.apache.xml.security.exceptions.XMLSecurityException;

import java.security.PublicKey;
import java.security.cert.X509Certificate;

public class KeyInfo {

    private final org.apache.xml.security.keys.KeyInfo keyInfo;

    /**
     * Takes a ready library KeyInfo, unlike the library class, whose constructors take a Document
     * or an Element with a base URI.
     */
    public KeyInfo(org.apache.xml.security.keys.KeyInfo keyInfo) {
        this.keyInfo = keyInfo;
    }

    public boolean containsX509Data() {
        return keyInfo.containsX509Data();
    }

    public X509Certificate getX509Certificate() throws XMLSecurityException {
        try {
            return keyInfo.getX509Certificate();
        } catch (org.apache.xml.security.exceptions.XMLSecurityException e) {
            throw new XMLSecurityException(e);
        }
    }

    public PublicKey getPublicKey() throws XMLSecurityException {
        try {
            return keyInfo.getPublicKey();
        } catch (org.apache.xml.security.exceptions.XMLSecurityException e) {
            throw new XMLSecurityException(e);
        }
    }
}
