/*
 * Binds a bindingTemplate: a list of description children, then accessPoint, hostingRedirector and
 * tModelInstanceDetails, written in that order. serviceKey is an optional attribute and bindingKey
 * a required one. Nested children are typed by interface in the API but bound to their Impl
 * classes, which are what JAXB creates on unmarshal. The single children have setters that store
 * the given object as is, while the description list has only a getter and is changed in place.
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

import jeus.uddi.xmlbinding.v2.datatype.AccessPointType;
import jeus.uddi.xmlbinding.v2.datatype.BindingTemplate;
import jeus.uddi.xmlbinding.v2.datatype.DescriptionType;
import jeus.uddi.xmlbinding.v2.datatype.HostingRedirectorType;
import jeus.uddi.xmlbinding.v2.datatype.TModelInstanceDetailsType;

/**
 * Java class for the bindingTemplate complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "bindingTemplate", propOrder = {
    "description",
    "accessPoint",
    "hostingRedirector",
    "tModelInstanceDetails"
})
@XmlRootElement(name = "bindingTemplate")
public class BindingTemplateImpl implements BindingTemplate {

    // Starts empty, so descriptions can be added through getDescription at once. Entries bind as
    // DescriptionImpl.
    @XmlElement(name = "description", type = DescriptionImpl.class)
    protected List<DescriptionType> description = new ArrayList<DescriptionType>();
    // Holds whatever AccessPointType is set, but JAXB builds an AccessPointImpl when reading.
    @XmlElement(name = "accessPoint", type = AccessPointImpl.class)
    protected AccessPointType accessPoint;
    @XmlElement(name = "hostingRedirector", type = HostingRedirectorImpl.class)
    protected HostingRedirectorType hostingRedirector;
    @XmlElement(name = "tModelInstanceDetails", type = TModelInstanceDetailsImpl.class)
    protected TModelInstanceDetailsType tModelInstanceDetails;
    // Optional and left null when absent, unlike bindingKey, which the schema marks required.
    @XmlAttribute(name = "serviceKey")
    protected String serviceKey;
    @XmlAttribute(name = "bindingKey", required = true)
    protected String bindingKey;

    public List getDescription() {
        return description;
    }

    public AccessPointType getAccessPoint() {
        return accessPoint;
    }

    public void setAccessPoint(AccessPointType value) {
        this.accessPoint = value;
    }

    public HostingRedirectorType getHostingRedirector() {
        return hostingRedirector;
    }

    public void setHostingRedirector(HostingRedirectorType value) {
        this.hostingRedirector = value;
    }

    public TModelInstanceDetailsType getTModelInstanceDetails() {
        return tModelInstanceDetails;
    }

    public void setTModelInstanceDetails(TModelInstanceDetailsType value) {
        this.tModelInstanceDetails = value;
    }

    public String getServiceKey() {
        return serviceKey;
    }

    public void setServiceKey(String value) {
        this.serviceKey = value;
    }

    public String getBindingKey() {
        return bindingKey;
    }

    // Sets the attribute string; nothing checks its format or that it is non-null.
    public void setBindingKey(String value) {
        this.bindingKey = value;
    }

}
