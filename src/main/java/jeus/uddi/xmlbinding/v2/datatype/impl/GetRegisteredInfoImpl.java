/*
 * Holds a get_registeredInfo request with one authInfo child element and the generic attribute,
 * each a plain string passed through unchanged.
 */
package jeus.uddi.xmlbinding.v2.datatype.impl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import jeus.uddi.xmlbinding.v2.datatype.GetRegisteredInfo;

/**
 * Java class for the get_registeredInfo complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_registeredInfo", propOrder = {
    "authInfo"
})
@XmlRootElement(name = "get_registeredInfo")
public class GetRegisteredInfoImpl implements GetRegisteredInfo {

    // Raw element text; a null value means no authInfo element is written on marshal.
    @XmlElement(name = "authInfo")
    protected String authInfo;
    // Required by the binding, though nothing here enforces it; null is stored and the attribute
    // is then left out.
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
