/*
 * Holds one handler init-param as a plain name string and value string, set and read through
 * accessors with no checks.
 */
package jeus.webservices.descriptor.j2ee.client;

import java.io.Serializable;

/**
 * An init-param of a service-ref handler.
 */
public class InitParam implements Serializable {

    private String paramName;

    private String paramValue;

    public String getParamName() {
        return paramName;
    }

    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    public String getParamValue() {
        return paramValue;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }
}
