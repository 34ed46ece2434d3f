/*
 * Stand-in for com.renmeno.ws.security.WSDocInfo, the maker's copy of org.apache.ws.security.WSDocInfo:
 * hands on to the original from WSS4J 1.5.12 (org.apache.ws.security:wss4j:1.5.12).
 */
package com.renmeno.ws.security;

import org.w3c.dom.Document;

public class WSDocInfo extends org.apache.ws.security.WSDocInfo {

    public WSDocInfo(Document doc) {
        super(doc);
    }
}
