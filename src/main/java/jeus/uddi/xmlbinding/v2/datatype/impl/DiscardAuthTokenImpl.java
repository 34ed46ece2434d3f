/*
 * Maps the discard_authToken request element: an authInfo child holding the token text and a
 * generic attribute. JAXB reads and writes both fields directly, not through the accessors.
 */
package jeus.uddi.xmlbinding.v2.datatype.impl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import jeus.uddi.xmlbinding.v2.datatype.DiscardAuthToken;

/**
 * Java class for the discard_authToken complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "discard_authToken", propOrder = {
    "authInfo"
})
@XmlRootElement(name = "discard_authToken")
public class DiscardAuthTokenImpl implements DiscardAuthToken {

    // A single child element, left out of the output while it is null.
    @XmlElement(name = "authInfo")
    protected String authInfo;
    // Declared required, but nothing here checks it, so callers must set it before marshalling.
    @XmlAttribute(name = "generic", required = true)
    protected String generic;

    public String getAuthInfo() {
        return authInfo;
    }

    public void setAuthInfo(String value) {
        this.authInfo = value;
    }

    public String getGeneric() {
        return generic;
    }

    public void setGeneric(String value) {
        this.generic = value;
    }

}
