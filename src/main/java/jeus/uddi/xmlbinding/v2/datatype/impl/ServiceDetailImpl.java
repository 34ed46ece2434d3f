/*
 * Models a serviceDetail reply that lists business services, with generic, operator and truncated
 * attributes on the root. JAXB reads and writes the fields directly. Callers use the list getter
 * to add services and the setters for the attributes.
 */
package jeus.uddi.xmlbinding.v2.datatype.impl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import jeus.uddi.xmlbinding.v2.datatype.BusinessServiceType;
import jeus.uddi.xmlbinding.v2.datatype.ServiceDetail;

/**
 * Java class for the serviceDetail complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "serviceDetail", propOrder = {
    "businessService"
})
@XmlRootElement(name = "serviceDetail")
public class ServiceDetailImpl implements ServiceDetail {

    // JAXB creates BusinessServiceImpl instances for this list when reading. An empty list yields
    // a serviceDetail element with no children.
    @XmlElement(name = "businessService", type = BusinessServiceImpl.class)
    protected List<BusinessServiceType> businessService = new ArrayList<BusinessServiceType>();
    @XmlAttribute(name = "generic", required = true)
    protected String generic;
    @XmlAttribute(name = "operator", required = true)
    protected String operator;
    // Held as a string with no parsing. A null value leaves the attribute out of the marshalled
    // element.
    @XmlAttribute(name = "truncated")
    protected String truncated;

    // Returns the live list rather than a copy.
    public List getBusinessService() {
        return businessService;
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

    public String getTruncated() {
        return truncated;
    }

    public void setTruncated(String value) {
        this.truncated = value;
    }

}
