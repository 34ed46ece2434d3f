/*
 * Stand-in for com.renmeno.ws.security.WSPasswordCallback, the maker's copy of org.apache.ws.security.WSPasswordCallback:
 * hands on to the original from WSS4J 1.5.12 (org.apache.ws.security:wss4j:1.5.12).
 */
package com.renmeno.ws.security;

public class WSPasswordCallback extends org.apache.ws.security.WSPasswordCallback {

    public WSPasswordCallback(String id, int usage) {
        super(id, usage);
    }
}
