/*
 * Holds one serviceInfo entry: its names as child elements, and the serviceKey and businessKey as
 * attributes, all mapped by JAXB straight from the fields.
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

import jeus.uddi.xmlbinding.v2.datatype.NameType;
import jeus.uddi.xmlbinding.v2.datatype.ServiceInfo;

/**
 * Java class for the serviceInfo complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "serviceInfo", propOrder = {
    "name"
})
@XmlRootElement(name = "serviceInfo")
public class ServiceInfoImpl implements ServiceInfo {

    // A list because the element may repeat. JAXB builds a NameImpl object for each name it reads.
    @XmlElement(name = "name", type = NameImpl.class)
    protected List<NameType> name = new ArrayList<NameType>();
    // Both keys are attributes, not elements, so they sit on the serviceInfo tag itself. A null
    // key is simply not written.
    @XmlAttribute(name = "serviceKey", required = true)
    protected String serviceKey;
    @XmlAttribute(name = "businessKey", required = true)
    protected String businessKey;

    public List getName() {
        return name;
    }

    public String getServiceKey() {
        return serviceKey;
    }

    public void setServiceKey(String value) {
        this.serviceKey = value;
    }

    public String getBusinessKey() {
        return businessKey;
    }

    public void setBusinessKey(String value) {
        this.businessKey = value;
    }

}
