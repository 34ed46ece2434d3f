/*
 * JAXB binds get_operationalInfo: an optional authInfo, then a repeated entityKey element drawn
 * from a String list.
 */
package jeus.uddi.xmlbinding.v3.datatype.impl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import jeus.uddi.xmlbinding.v3.datatype.GetOperationalInfo;

/**
 * Java class for the get_operationalInfo complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_operationalInfo", propOrder = {
    "authInfo",
    "entityKey"
})
@XmlRootElement(name = "get_operationalInfo")
public class GetOperationalInfoImpl implements GetOperationalInfo {

    @XmlElement(name = "authInfo")
    protected String authInfo;
    // An empty list, the starting state, marshals with no entityKey element at all.
    @XmlElement(name = "entityKey")
    protected List<String> entityKey = new ArrayList<String>();

    public String getAuthInfo() {
        return authInfo;
    }

    public void setAuthInfo(String value) {
        this.authInfo = value;
    }

    // Returns the live list, and there is no setter, so changes go through this reference. The raw
    // type skips compile-time checks on entries.
    public List getEntityKey() {
        return entityKey;
    }

}
