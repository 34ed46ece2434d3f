/*
 * Stand-in for com.renmeno.ws.security.message.token.X509Security, the maker's copy of org.apache.ws.security.message.token.X509Security:
 * hands on to the original from WSS4J 1.5.12 (org.apache.ws.security:wss4j:1.5.12).
 */
package com.renmeno.ws.security.message.token;

import com.renmeno.ws.security.WSSecurityException;

import java.security.cert.X509Certificate;

import org.w3c.dom.Document;

public class X509Security extends org.apache.ws.security.message.token.X509Security {

    public X509Security(Document doc) {
        super(doc);
    }

    public void setX509Certificate(X509Certificate cert) throws WSSecurityException {
        try {
            super.setX509Certificate(cert);
        } catch (org.apache.ws.security.WSSecurityException e) {
            throw new WSSecurityException(e.getMessage(), e);
        }
    }
}
