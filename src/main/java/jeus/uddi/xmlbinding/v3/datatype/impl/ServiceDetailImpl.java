/*
 * Binds serviceDetail, a list of businessService elements with a truncated attribute.
 */
package jeus.uddi.xmlbinding.v3.datatype.impl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import jeus.uddi.xmlbinding.v3.datatype.BusinessServiceType;
import jeus.uddi.xmlbinding.v3.datatype.ServiceDetail;

/**
 * Java class for the serviceDetail complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "serviceDetail", propOrder = {
    "businessService"
})
@XmlRootElement(name = "serviceDetail")
public class ServiceDetailImpl implements ServiceDetail {

    // Starts empty so the getter never returns null. Incoming elements are built as
    // BusinessServiceImpl, and callers add to the returned list to produce output.
    @XmlElement(name = "businessService", type = BusinessServiceImpl.class)
    protected List<BusinessServiceType> businessService = new ArrayList<BusinessServiceType>();
    @XmlAttribute(name = "truncated")
    protected Boolean truncated;

    public List getBusinessService() {
        return businessService;
    }

    // Null, meaning the attribute was absent or never set, reads as false. Any setTruncated call
    // makes the attribute appear on output.
    public boolean isTruncated() {
        return (truncated == null) ? false : truncated.booleanValue();
    }

    public void setTruncated(boolean value) {
        this.truncated = value;
    }

}
