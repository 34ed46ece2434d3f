/*
 * Binds a service entry. It holds repeatable name and description elements, an optional
 * binding-templates element and category bag, and serviceKey and businessKey attributes. JAXB
 * fills the fields directly and writes the elements in propOrder order, with the two keys as
 * attributes on the element.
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

import jeus.uddi.xmlbinding.v3.datatype.BindingTemplatesType;
import jeus.uddi.xmlbinding.v3.datatype.BusinessService;
import jeus.uddi.xmlbinding.v3.datatype.CategoryBagType;
import jeus.uddi.xmlbinding.v3.datatype.DescriptionType;
import jeus.uddi.xmlbinding.v3.datatype.NameType;

/**
 * Java class for the businessService complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "businessService", propOrder = {
    "name",
    "description",
    "bindingTemplates",
    "categoryBag"
})
@XmlRootElement(name = "businessService")
public class BusinessServiceImpl implements BusinessService {

    // The lists start empty and have no setter. JAXB and callers add to the list that the getter
    // returns, so changes go straight into this object.
    @XmlElement(name = "name", type = NameImpl.class)
    protected List<NameType> name = new ArrayList<NameType>();
    @XmlElement(name = "description", type = DescriptionImpl.class)
    protected List<DescriptionType> description = new ArrayList<DescriptionType>();
    // type= names the concrete class that JAXB creates for this interface-typed element.
    @XmlElement(name = "bindingTemplates", type = BindingTemplatesImpl.class)
    protected BindingTemplatesType bindingTemplates;
    @XmlElement(name = "categoryBag", type = CategoryBagImpl.class)
    protected CategoryBagType categoryBag;
    // A key attribute that is null is left out when marshalling.
    @XmlAttribute(name = "serviceKey")
    protected String serviceKey;
    @XmlAttribute(name = "businessKey")
    protected String businessKey;

    // Returns the live list as a raw List, so the compiler does not check what callers add to it.
    public List getName() {
        return name;
    }

    public List getDescription() {
        return description;
    }

    public BindingTemplatesType getBindingTemplates() {
        return bindingTemplates;
    }

    public void setBindingTemplates(BindingTemplatesType value) {
        this.bindingTemplates = value;
    }

    public CategoryBagType getCategoryBag() {
        return categoryBag;
    }

    public void setCategoryBag(CategoryBagType value) {
        this.categoryBag = value;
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
