/*
 * Stand-in for com.renmeno.ws.security.WSSecurityEngineResult, the maker's copy of org.apache.ws.security.WSSecurityEngineResult:
 * hands on to the original from WSS4J 1.5.12 (org.apache.ws.security:wss4j:1.5.12).
 */
package com.renmeno.ws.security;

import com.renmeno.ws.security.message.token.Timestamp;

public class WSSecurityEngineResult extends org.apache.ws.security.WSSecurityEngineResult {

    public WSSecurityEngineResult(int act, Timestamp tstamp) {
        super(act, tstamp);
    }
}
