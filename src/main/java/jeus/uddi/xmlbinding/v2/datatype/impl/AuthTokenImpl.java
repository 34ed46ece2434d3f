/*
 * Binds an authToken element: one authInfo child carried as a plain string rather than as an
 * AuthInfoImpl, plus required generic and operator attributes. JAXB reads and writes the fields,
 * and the accessors copy references.
 */
package jeus.uddi.xmlbinding.v2.datatype.impl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import jeus.uddi.xmlbinding.v2.datatype.AuthToken;

/**
 * Java class for the authToken complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "authToken", propOrder = {
    "authInfo"
})
@XmlRootElement(name = "authToken")
public class AuthTokenImpl implements AuthToken {

    // Marshalled as an authInfo child element whose text is this string. A null value leaves the
    // child out.
    @XmlElement(name = "authInfo")
    protected String authInfo;
    @XmlAttribute(name = "generic", required = true)
    protected String generic;
    // Required for the schema but null on a new object until set.
    @XmlAttribute(name = "operator", required = true)
    protected String operator;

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

    public String getOperator() {
        return operator;
    }

    public void setOperator(String value) {
        this.operator = value;
    }

}
