/*
 * Stand-in for com.renmeno.ws.security.message.token.SignatureConfirmation, the maker's copy of org.apache.ws.security.message.token.SignatureConfirmation:
 * hands on to the original from WSS4J 1.5.12 (org.apache.ws.security:wss4j:1.5.12).
 */
package com.renmeno.ws.security.message.token;

import org.w3c.dom.Document;

public class SignatureConfirmation extends org.apache.ws.security.message.token.SignatureConfirmation {

    public SignatureConfirmation(Document doc, byte[] signatureValue) {
        super(doc, signatureValue);
    }
}
