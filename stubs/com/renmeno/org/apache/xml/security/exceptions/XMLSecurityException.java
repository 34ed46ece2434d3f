/*
 * Stand-in for com.renmeno.org.apache.xml.security.exceptions.XMLSecurityException, the maker's
 * relocated copy of org.apache.xml.security.exceptions.XMLSecurityException: hands on to the
 * original from Apache XML Security 1.4.5 (org.apache.santuario:xmlsec, through wss4j).
 */
package com.renmeno.org.apache.xml.security.exceptions;

public class XMLSecurityException extends org.apache.xml.security.exceptions.XMLSecurityException {

    public XMLSecurityException(Exception originalException) {
        super(originalException);
    }
}
