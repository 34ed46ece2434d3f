/*
 * Binds an authToken element containing one authInfo child element, carried as a plain string.
 */
package jeus.uddi.xmlbinding.v3.datatype.impl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import jeus.uddi.xmlbinding.v3.datatype.AuthToken;

/**
 * Java class for the authToken complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "authToken", propOrder = {
    "authInfo"
})
@XmlRootElement(name = "authToken")
public class AuthTokenImpl implements AuthToken {

    // Mapped as a child element, not as text content; when it is null, marshalling writes no
    // authInfo element.
    @XmlElement(name = "authInfo")
    protected String authInfo;

    public String getAuthInfo() {
        return authInfo;
    }

    public void setAuthInfo(String value) {
        this.authInfo = value;
    }

}
