package jeus.security.resource;

import java.io.Serializable;

/**
 * A certificate credential kept in its encoded form, for certificates of a type the JDK has no
 * factory for.
 */
public class Certificate implements Serializable {
    private final String type;
    private final byte[] encoded;

    public Certificate(String type, byte[] encoded) {
        this.type = type;
        this.encoded = encoded.clone();
    }

    public String getType() {
        return type;
    }

    public byte[] getEncoded() {
        return encoded.clone();
    }
}
