/*
 * Binds a bindingTemplate element. Child elements are written in the propOrder sequence:
 * descriptions, access point, hosting redirector, tModel instance details, then category bag.
 * bindingKey and serviceKey travel as attributes. JAXB works on the fields directly, and each
 * interface-typed field names the Impl class it creates when unmarshalling.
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

import jeus.uddi.xmlbinding.v3.datatype.AccessPointType;
import jeus.uddi.xmlbinding.v3.datatype.BindingTemplate;
import jeus.uddi.xmlbinding.v3.datatype.CategoryBagType;
import jeus.uddi.xmlbinding.v3.datatype.DescriptionType;
import jeus.uddi.xmlbinding.v3.datatype.HostingRedirectorType;
import jeus.uddi.xmlbinding.v3.datatype.TModelInstanceDetailsType;

/**
 * Java class for the bindingTemplate complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "bindingTemplate", propOrder = {
    "description",
    "accessPoint",
    "hostingRedirector",
    "tModelInstanceDetails",
    "categoryBag"
})
@XmlRootElement(name = "bindingTemplate")
public class BindingTemplateImpl implements BindingTemplate {

    // The only collection here. It is created empty, never replaced, and returned live by
    // getDescription, so descriptions are added through that list.
    @XmlElement(name = "description", type = DescriptionImpl.class)
    protected List<DescriptionType> description = new ArrayList<DescriptionType>();
    // A single optional child; null means no accessPoint element is written.
    @XmlElement(name = "accessPoint", type = AccessPointImpl.class)
    protected AccessPointType accessPoint;
    @XmlElement(name = "hostingRedirector", type = HostingRedirectorImpl.class)
    protected HostingRedirectorType hostingRedirector;
    // Holds a TModelInstanceDetailsImpl once unmarshalled, and is null when the element is absent.
    @XmlElement(name = "tModelInstanceDetails", type = TModelInstanceDetailsImpl.class)
    protected TModelInstanceDetailsType tModelInstanceDetails;
    @XmlElement(name = "categoryBag", type = CategoryBagImpl.class)
    protected CategoryBagType categoryBag;
    // bindingKey and serviceKey are attributes; each is null when absent and is then omitted when
    // marshalling.
    @XmlAttribute(name = "bindingKey")
    protected String bindingKey;
    @XmlAttribute(name = "serviceKey")
    protected String serviceKey;

    // Returns the field itself, not a copy, so changes to the list show up in later marshalling.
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

    public CategoryBagType getCategoryBag() {
        return categoryBag;
    }

    public void setCategoryBag(CategoryBagType value) {
        this.categoryBag = value;
    }

    public String getBindingKey() {
        return bindingKey;
    }

    public void setBindingKey(String value) {
        this.bindingKey = value;
    }

    public String getServiceKey() {
        return serviceKey;
    }

    public void setServiceKey(String value) {
        this.serviceKey = value;
    }

}
