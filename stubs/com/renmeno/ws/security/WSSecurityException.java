/*
 * Stand-in for com.renmeno.ws.security.WSSecurityException, the maker's copy of org.apache.ws.security.WSSecurityException:
 * hands on to the original from WSS4J 1.5.12 (org.apache.ws.security:wss4j:1.5.12).
 * The maker's constructors take a plain message; their error code is kept here.
 */
package com.renmeno.ws.security;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class WSSecurityException extends org.apache.ws.security.WSSecurityException {

    private int code;

    public WSSecurityException(String msg) {
        super(msg);
    }

    public WSSecurityException(String msg, Throwable cause) {
        super(msg, cause);
    }

    public WSSecurityException(String msg, int code) {
        super(msg);
        this.code = code;
    }

    public WSSecurityException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public WSSecurityException(int code, String msgId, Object[] args) {
        super(format(msgId, args));
        this.code = code;
    }

    /** The message ids are those of the original's errors.properties. */
    private static String format(String msgId, Object[] args) {
        try {
            return MessageFormat.format(
                ResourceBundle.getBundle("org.apache.ws.security.errors").getString(msgId), args);
        } catch (MissingResourceException e) {
            return msgId;
        }
    }

    public int getErrorCode() {
        return code;
    }
}
