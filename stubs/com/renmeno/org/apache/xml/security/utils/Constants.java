/*
 * Stand-in for com.renmeno.org.apache.xml.security.utils.Constants, the maker's relocated copy of
 * org.apache.xml.security.utils.Constants: hands on to the original from Apache XML Security 1.4.5
 * (org.apache.santuario:xmlsec, through wss4j).
 */
package com.renmeno.org.apache.xml.security.utils;

import com.renmeno.org.apache.xml.security.exceptions.XMLSecurityException;

public class Constants {

    public static final String SignatureSpecNS = org.apache.xml.security.utils.Constants.SignatureSpecNS;

    public static final String _TAG_SIGNATURE = org.apache.xml.security.utils.Constants._TAG_SIGNATURE;

    private Constants() {
    }

    public static void setSignatureSpecNSprefix(String prefix) throws XMLSecurityException {
        try {
            org.apache.xml.security.utils.Constants.setSignatureSpecNSprefix(prefix);
        } catch (org.apache.xml.security.exceptions.XMLSecurityException e) {
            throw new XMLSecurityException(e);
        }
    }
}
