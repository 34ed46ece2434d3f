package jeus.security.resource;

import java.io.Serializable;

/**
 * A secret key of a user: its name, its value as Base64 text and its algorithm.
 */
public class SecretKeyInfo implements Serializable {
    private final String keyname;
    private final String keyvalue;
    private final String keyalgorithm;

    public SecretKeyInfo(String keyname, String keyvalue, String keyalgorithm) {
        this.keyname = keyname;
        this.keyvalue = keyvalue;
        this.keyalgorithm = keyalgorithm;
    }

    public String getKeyname() {
        return keyname;
    }

    public String getKeyvalue() {
        return keyvalue;
    }

    public String getKeyalgorithm() {
        return keyalgorithm;
    }
}
