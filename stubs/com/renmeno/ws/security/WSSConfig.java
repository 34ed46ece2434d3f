/*
 * Stand-in for com.renmeno.ws.security.WSSConfig, the maker's copy of org.apache.ws.security.WSSConfig:
 * hands on to the original from WSS4J 1.5.12 (org.apache.ws.security:wss4j:1.5.12).
 * The maker added the allowed clock aberration and the timestamp precision, both in seconds.
 */
package com.renmeno.ws.security;

public class WSSConfig extends org.apache.ws.security.WSSConfig {

    protected int aberration;
    protected int precision;

    public int getAberration() {
        return aberration;
    }

    public int getPrecision() {
        return precision;
    }
}
