/*
 * Binds serviceInfos as a container for any number of serviceInfo elements.
 */
package jeus.uddi.xmlbinding.v3.datatype.impl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import jeus.uddi.xmlbinding.v3.datatype.ServiceInfoType;
import jeus.uddi.xmlbinding.v3.datatype.ServiceInfos;

/**
 * Java class for the serviceInfos complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "serviceInfos", propOrder = {
    "serviceInfo"
})
@XmlRootElement(name = "serviceInfos")
public class ServiceInfosImpl implements ServiceInfos {

    // Created empty so getServiceInfo never returns null. Each element read becomes a
    // ServiceInfoImpl, and callers edit the returned list in place.
    @XmlElement(name = "serviceInfo", type = ServiceInfoImpl.class)
    protected List<ServiceInfoType> serviceInfo = new ArrayList<ServiceInfoType>();

    // Returns the same object JAXB marshals, not a copy.
    public List getServiceInfo() {
        return serviceInfo;
    }

}
