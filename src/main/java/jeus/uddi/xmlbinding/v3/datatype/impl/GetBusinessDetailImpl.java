/*
 * JAXB binds get_businessDetail: an optional authInfo and then one businessKey element per list
 * entry, kept in list order.
 */
package jeus.uddi.xmlbinding.v3.datatype.impl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import jeus.uddi.xmlbinding.v3.datatype.GetBusinessDetail;

/**
 * Java class for the get_businessDetail complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_businessDetail", propOrder = {
    "authInfo",
    "businessKey"
})
@XmlRootElement(name = "get_businessDetail")
public class GetBusinessDetailImpl implements GetBusinessDetail {

    @XmlElement(name = "authInfo")
    protected String authInfo;
    // Created empty up front, so a new object never hands back null from the getter.
    @XmlElement(name = "businessKey")
    protected List<String> businessKey = new ArrayList<String>();

    public String getAuthInfo() {
        return authInfo;
    }

    public void setAuthInfo(String value) {
        this.authInfo = value;
    }

    // Exposes the field itself, not a copy, so adding to the result is how keys are set. The raw
    // List type means the compiler won't insist on Strings.
    public List getBusinessKey() {
        return businessKey;
    }

}
