/*
 * Maps the businessServices XML element to a Java object for JAXB, which fills and reads the
 * single list field directly because access is by field.
 */
package jeus.uddi.xmlbinding.v2.datatype.impl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import jeus.uddi.xmlbinding.v2.datatype.BusinessServiceType;
import jeus.uddi.xmlbinding.v2.datatype.BusinessServices;

/**
 * Java class for the businessServices complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "businessServices", propOrder = {
    "businessService"
})
@XmlRootElement(name = "businessServices")
public class BusinessServicesImpl implements BusinessServices {

    // Each businessService child is created as a BusinessServiceImpl, because JAXB cannot
    // instantiate the interface type.
    @XmlElement(name = "businessService", type = BusinessServiceImpl.class)
    protected List<BusinessServiceType> businessService = new ArrayList<BusinessServiceType>();

    // Returns the live list rather than a copy, so callers add services to it; the raw type lets
    // the compiler accept any element.
    public List getBusinessService() {
        return businessService;
    }

}
