/*
 * Stand-in for com.renmeno.ws.security.message.token.UsernameToken, the maker's copy of org.apache.ws.security.message.token.UsernameToken:
 * hands on to the original from WSS4J 1.5.12 (org.apache.ws.security:wss4j:1.5.12).
 */
package com.renmeno.ws.security.message.token;

import org.w3c.dom.Document;

public class UsernameToken extends org.apache.ws.security.message.token.UsernameToken {

    public UsernameToken(boolean milliseconds, Document doc) {
        super(milliseconds, doc);
    }
}
