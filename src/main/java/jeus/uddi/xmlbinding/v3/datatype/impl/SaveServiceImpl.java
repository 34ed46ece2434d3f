/*
 * Binds save_service, an authInfo string followed by any number of businessService elements.
 */
package jeus.uddi.xmlbinding.v3.datatype.impl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import jeus.uddi.xmlbinding.v3.datatype.BusinessServiceType;
import jeus.uddi.xmlbinding.v3.datatype.SaveService;

/**
 * Java class for the save_service complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "save_service", propOrder = {
    "authInfo",
    "businessService"
})
@XmlRootElement(name = "save_service")
public class SaveServiceImpl implements SaveService {

    // Null omits the authInfo element; otherwise it precedes the services, per propOrder.
    @XmlElement(name = "authInfo")
    protected String authInfo;
    // Created empty so getBusinessService never returns null and callers append to it directly.
    // JAXB builds a BusinessServiceImpl for each incoming element and writes entries in list
    // order.
    @XmlElement(name = "businessService", type = BusinessServiceImpl.class)
    protected List<BusinessServiceType> businessService = new ArrayList<BusinessServiceType>();

    public String getAuthInfo() {
        return authInfo;
    }

    public void setAuthInfo(String value) {
        this.authInfo = value;
    }

    public List getBusinessService() {
        return businessService;
    }

}
