/*
 * JAXB binds get_authToken, which has only attributes, userID and cred, so no propOrder is
 * declared.
 */
package jeus.uddi.xmlbinding.v3.datatype.impl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import jeus.uddi.xmlbinding.v3.datatype.GetAuthToken;

/**
 * Java class for the get_authToken complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_authToken")
@XmlRootElement(name = "get_authToken")
public class GetAuthTokenImpl implements GetAuthToken {

    /**
     * required=true only marks the attribute in the generated schema. Nothing in this class
     * rejects null, and a null field is simply not written.
     */
    @XmlAttribute(name = "userID", required = true)
    protected String userID;
    /**
     * cred is held as a plain String, just like userID.
     */
    @XmlAttribute(name = "cred", required = true)
    protected String cred;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String value) {
        this.userID = value;
    }

    public String getCred() {
        return cred;
    }

    public void setCred(String value) {
        this.cred = value;
    }

}
