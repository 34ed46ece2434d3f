/*
 * Holds one user's credentials, key alias and secret key info for WS-Security. Static helpers put
 * sender and receiver names on a stub, read them back from a message context, and map port names
 * to a responding user through one shared table.
 */
package jeus.webservices.wssecurity;

import com.renmeno.axis.MessageContext;
import com.renmeno.ws.security.components.crypto.WSSSecretKeyInfo;

import java.util.Hashtable;

import javax.xml.namespace.QName;
import javax.xml.rpc.Stub;

public class WSSUserInfo {
    public String user;
    public String userPass;
    public String alias;
    public String keyPass;
    public boolean hasPrivateKey;
    public WSSSecretKeyInfo secret;

    public WSSUserInfo(String user, String userPass, String alias, String keypass, WSSSecretKeyInfo secret) {
        this.user = user;
        this.userPass = userPass;
        this.alias = alias;
        this.keyPass = keypass;
        // A private key counts as present only when a key password is given, so callers that pass
        // a null keypass get hasPrivateKey false.
        this.hasPrivateKey = keypass != null;
        this.secret = secret;
    }

    /**
     * Shared by the responser mappings and setProperty, so a name used by both keeps only the last
     * value written.
     */
    private static final Hashtable table = new Hashtable();
    private static String DEFAULT_RESPONSER = null;

    public static void setUsersOfRequest(Stub port, String sender, String receiver) {
        if (port != null) {
            if (sender != null) port._setProperty(Stub.USERNAME_PROPERTY, sender);
            if (receiver != null) port._setProperty("com.renmeno.ws.security.enc.username", receiver);
        }
    }

    public static WSSUserInfo getSenderOfRequest(MessageContext context) {
        if (context != null) {

            // The sender is read from the standard username key, the same key setUsersOfRequest
            // writes on a stub.
            String sender = (String) context.getProperty(Stub.USERNAME_PROPERTY);
            if (sender != null) {
                String password = (String) context.getProperty(Stub.PASSWORD_PROPERTY);
                // Alias, key password and secret stay null here, so hasPrivateKey is false for
                // users built from a context.
                return new WSSUserInfo(sender, password, null, null, null);
            }
        }
        return null;
    }

    public static String getReceiverOfRequest(MessageContext context) {
        if (context != null) return (String) context.getProperty("com.renmeno.ws.security.enc.username");
        return null;
    }

    public static void setResponser(QName portName, String user) {
        if (portName != null && user != null) {
            // Keyed by the QName's string form, so QName("urn:a", "Port") is stored as
            // "{urn:a}Port" and a string lookup must use that form.
            table.put(portName.toString(), user);
        }
    }

    public static void setDefaultResponser(String user) {
        DEFAULT_RESPONSER = user;
    }

    public static void setResponser(String portName, String user) {
        if (portName != null && user != null) {
            table.put(portName, user);
        }
    }

    /**
     * Hashtable rejects null keys, so portName must not be null; with no entry, the default
     * responser is returned, or null if none was set.
     */
    public static String getResponser(String portName) {
        String user = (String) table.get(portName);
        if (user != null) return user;
        else if (DEFAULT_RESPONSER != null) return DEFAULT_RESPONSER;
        return null;
    }

    /**
     * Null names or values are ignored because Hashtable accepts neither.
     */
    public static void setProperty(String name, Object value) {
        if (name != null && value != null) {
            table.put(name, value);
        }
    }

}
