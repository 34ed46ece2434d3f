/*
 * Stand-in for com.renmeno.ws.security.components.crypto.CredentialException, the maker's copy of
 * org.apache.ws.security.components.crypto.CredentialException: hands on to the original from
 * WSS4J 1.5.12 (org.apache.ws.security:wss4j:1.5.12).
 */
package com.renmeno.ws.security.components.crypto;

public class CredentialException extends org.apache.ws.security.components.crypto.CredentialException {

    public CredentialException(int errorCode, String msgId, Throwable root) {
        super(errorCode, msgId, root);
    }
}
