/*
 * Binds a businessInfo summary: repeating name and description children, an optional serviceInfos
 * child and a required businessKey attribute. The two lists are created empty and changed through
 * their getters. serviceInfos and businessKey are swapped through setters.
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

import jeus.uddi.xmlbinding.v2.datatype.BusinessInfo;
import jeus.uddi.xmlbinding.v2.datatype.DescriptionType;
import jeus.uddi.xmlbinding.v2.datatype.NameType;
import jeus.uddi.xmlbinding.v2.datatype.ServiceInfosType;

/**
 * Java class for the businessInfo complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "businessInfo", propOrder = {
    "name",
    "description",
    "serviceInfos"
})
@XmlRootElement(name = "businessInfo")
public class BusinessInfoImpl implements BusinessInfo {

    // Entries bind as NameImpl and are written before description, as propOrder sets.
    @XmlElement(name = "name", type = NameImpl.class)
    protected List<NameType> name = new ArrayList<NameType>();
    @XmlElement(name = "description", type = DescriptionImpl.class)
    protected List<DescriptionType> description = new ArrayList<DescriptionType>();
    // Null when absent. JAXB creates a ServiceInfosImpl on unmarshal, even though callers may set
    // any ServiceInfosType.
    @XmlElement(name = "serviceInfos", type = ServiceInfosImpl.class)
    protected ServiceInfosType serviceInfos;
    @XmlAttribute(name = "businessKey", required = true)
    protected String businessKey;

    public List getName() {
        return name;
    }

    // Returns the description list itself, not a copy.
    public List getDescription() {
        return description;
    }

    public ServiceInfosType getServiceInfos() {
        return serviceInfos;
    }

    public void setServiceInfos(ServiceInfosType value) {
        this.serviceInfos = value;
    }

    public String getBusinessKey() {
        return businessKey;
    }

    // Stores the key as given; nothing checks for null or format.
    public void setBusinessKey(String value) {
        this.businessKey = value;
    }

}
