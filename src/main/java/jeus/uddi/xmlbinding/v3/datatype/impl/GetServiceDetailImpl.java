/*
 * JAXB binds get_serviceDetail: an optional authInfo, then one serviceKey element per String in
 * the list, written in list order.
 */
package jeus.uddi.xmlbinding.v3.datatype.impl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import jeus.uddi.xmlbinding.v3.datatype.GetServiceDetail;

/**
 * Java class for the get_serviceDetail complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_serviceDetail", propOrder = {
    "authInfo",
    "serviceKey"
})
@XmlRootElement(name = "get_serviceDetail")
public class GetServiceDetailImpl implements GetServiceDetail {

    @XmlElement(name = "authInfo")
    protected String authInfo;
    // Created eagerly, so callers can add to it at once without a null check.
    @XmlElement(name = "serviceKey")
    protected List<String> serviceKey = new ArrayList<String>();

    public String getAuthInfo() {
        return authInfo;
    }

    public void setAuthInfo(String value) {
        this.authInfo = value;
    }

    // Live list, with no copy and no setter. The raw return type lets non-String values in without
    // a compiler error.
    public List getServiceKey() {
        return serviceKey;
    }

}
