/*
 * Binds a delete request made of an optional authInfo element followed by zero or more serviceKey
 * strings.
 */
package jeus.uddi.xmlbinding.v3.datatype.impl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import jeus.uddi.xmlbinding.v3.datatype.DeleteService;

/**
 * Java class for the delete_service complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "delete_service", propOrder = {
    "authInfo",
    "serviceKey"
})
@XmlRootElement(name = "delete_service")
public class DeleteServiceImpl implements DeleteService {

    @XmlElement(name = "authInfo")
    protected String authInfo;
    // Starts empty, and stays empty rather than null if the document has no serviceKey elements.
    @XmlElement(name = "serviceKey")
    protected List<String> serviceKey = new ArrayList<String>();

    public String getAuthInfo() {
        return authInfo;
    }

    public void setAuthInfo(String value) {
        this.authInfo = value;
    }

    // Returns the live list as a raw List. There is no setter, so callers change its contents in
    // place.
    public List getServiceKey() {
        return serviceKey;
    }

}
