package jeus.security.util;

/**
 * The authentication methods of a web module's login-config.
 */
public enum AuthMethod {
    BASIC("BASIC"), FORM("FORM"), DIGEST("DIGEST"), CLIENT_CERT("CLIENT-CERT");

    private final String text;

    AuthMethod(String text) {
        this.text = text;
    }

    /**
     * @param text the auth-method text, in any case; null or unknown text gives BASIC
     */
    public static AuthMethod getAuthMethod(String text) {
        if (text != null) {
            for (AuthMethod m : values()) {
                if (m.text.equalsIgnoreCase(text.trim()))
                    return m;
            }
        }
        return BASIC;
    }

    public String toString() {
        return text;
    }
}
