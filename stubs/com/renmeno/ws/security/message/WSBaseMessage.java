/*
 * Stand-in for com.renmeno.ws.security.message.WSBaseMessage, the maker's copy of org.apache.ws.security.message.WSBaseMessage:
 * hands on to the original from WSS4J 1.5.12 (org.apache.ws.security:wss4j:1.5.12).
 * The maker added the logger its message builders write to.
 */
package com.renmeno.ws.security.message;

import jeus.util.logging.JeusLogger;

public class WSBaseMessage extends org.apache.ws.security.message.WSBaseMessage {

    protected static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.webservices.wss");

    public WSBaseMessage() {
        super();
    }

    public WSBaseMessage(String actor) {
        super(actor);
    }

    public WSBaseMessage(String actor, boolean mu) {
        super(actor, mu);
    }
}
