/*
 * Immutable pair: both fields are final, set once by the constructor and only read afterwards.
 */
package jeus.webservices.descriptor.jeusdd.client;

import java.io.Serializable;

/**
 * A call-property or stub-property of jeus-webservices-client-dd.
 */
public class NameValue implements Serializable {

    private final String name;

    private final String value;

    /**
     * A null name or value is stored as given.
     */
    public NameValue(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
