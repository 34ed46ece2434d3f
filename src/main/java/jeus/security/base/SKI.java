package jeus.security.base;

import java.io.Serializable;

/**
 * The subject key identifier of a certificate, as Base64 text.
 */
public class SKI implements Serializable {
    private final String value;

    public SKI(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String toString() {
        return value;
    }
}
