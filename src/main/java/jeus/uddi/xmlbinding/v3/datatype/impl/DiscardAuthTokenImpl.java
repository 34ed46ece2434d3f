/*
 * Binds a request whose only content is a single authInfo element. JAXB reads and writes the field
 * directly.
 */
package jeus.uddi.xmlbinding.v3.datatype.impl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import jeus.uddi.xmlbinding.v3.datatype.DiscardAuthToken;

/**
 * Java class for the discard_authToken complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "discard_authToken", propOrder = {
    "authInfo"
})
@XmlRootElement(name = "discard_authToken")
public class DiscardAuthTokenImpl implements DiscardAuthToken {

    // When null, the authInfo element is left out when marshalling. Nothing here checks the value.
    @XmlElement(name = "authInfo")
    protected String authInfo;

    public String getAuthInfo() {
        return authInfo;
    }

    public void setAuthInfo(String value) {
        this.authInfo = value;
    }

}
