/*
 * Stand-in for com.renmeno.ws.axis.security.WSDoAllReceiver, the maker's copy of
 * org.apache.ws.axis.security.WSDoAllReceiver: hands on to the original from WSS4J 1.5.12
 * (org.apache.ws.security:wss4j:1.5.12), the security header checker of the request or response
 * flow. The maker's handler takes its keys from a keystore named in its parameters
 * (sigKey..., decKey...), allows timestamps created up to "aberration" seconds ahead of its
 * clock, and checks the actions in any order when observeActionOrderAtReceiving is false.
 */
package com.renmeno.ws.axis.security;

import java.util.Vector;

import org.apache.ws.security.WSSecurityException;
import org.apache.ws.security.components.crypto.Crypto;
import org.apache.ws.security.handler.RequestData;
import org.apache.ws.security.handler.WSHandlerConstants;

public class WSDoAllReceiver extends org.apache.ws.axis.security.WSDoAllReceiver {

    static {
        WSDoAllSender.addProvider();
    }

    public Crypto loadSignatureCrypto(RequestData reqData) throws WSSecurityException {
        Crypto crypto = WSDoAllSender.keystoreCrypto(this, reqData, "sig");
        return crypto != null ? crypto : super.loadSignatureCrypto(reqData);
    }

    protected Crypto loadDecryptionCrypto(RequestData reqData) throws WSSecurityException {
        Crypto crypto = WSDoAllSender.keystoreCrypto(this, reqData, "dec");
        return crypto != null ? crypto : super.loadDecryptionCrypto(reqData);
    }

    public Object getOption(String key) {
        Object value = super.getOption(key);
        if (value == null && WSHandlerConstants.TTL_FUTURE_TIMESTAMP.equals(key)) {
            value = super.getOption("aberration");
        }
        return value;
    }

    protected boolean checkReceiverResults(Vector wsResult, Vector actions) {
        if ("false".equals(getOption("observeActionOrderAtReceiving"))) {
            return checkReceiverResultsAnyOrder(wsResult, actions);
        }
        return super.checkReceiverResults(wsResult, actions);
    }
}
