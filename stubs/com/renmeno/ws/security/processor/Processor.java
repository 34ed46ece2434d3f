/*
 * Stand-in for com.renmeno.ws.security.processor.Processor, the maker's form of WSS4J's
 * org.apache.ws.security.processor.Processor (org.apache.ws.security:wss4j:1.5.12): the maker's
 * processors take its own crypto and configuration types and share one logger.
 * Written from its implementors.
 */
package com.renmeno.ws.security.processor;

import com.renmeno.ws.security.WSDocInfo;
import com.renmeno.ws.security.WSSConfig;
import com.renmeno.ws.security.WSSecurityException;
import com.renmeno.ws.security.components.crypto.Crypto;

import java.util.Vector;

import javax.security.auth.callback.CallbackHandler;

import jeus.util.logging.JeusLogger;

import org.w3c.dom.Element;

public interface Processor {

    JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.webservices.wss");

    void handleToken(Element elem, Crypto sigCrypto, Crypto decCrypto, WSDocInfo wsDocInfo,
            Vector returnResults, WSSConfig wsc, CallbackHandler cb) throws WSSecurityException;
}
