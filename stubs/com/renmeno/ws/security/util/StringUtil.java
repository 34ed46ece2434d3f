/*
 * Stand-in for com.renmeno.ws.security.util.StringUtil, the maker's copy of org.apache.ws.security.util.StringUtil:
 * hands on to the original from WSS4J 1.5.12 (org.apache.ws.security:wss4j:1.5.12).
 */
package com.renmeno.ws.security.util;

public class StringUtil extends org.apache.ws.security.util.StringUtil {
}
