/*
 * Binds a businessEntity element. Child elements follow propOrder: discovery URLs, names,
 * descriptions, contacts, business services, identifier bag, then category bag, and businessKey is
 * the one attribute. Names and descriptions are repeated and held in lists created with the
 * object. The other children are single optional objects that stay null, and go unwritten, until
 * set. Each interface-typed field names the Impl class JAXB builds for it.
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

import jeus.uddi.xmlbinding.v3.datatype.BusinessEntity;
import jeus.uddi.xmlbinding.v3.datatype.BusinessServicesType;
import jeus.uddi.xmlbinding.v3.datatype.CategoryBagType;
import jeus.uddi.xmlbinding.v3.datatype.ContactsType;
import jeus.uddi.xmlbinding.v3.datatype.DescriptionType;
import jeus.uddi.xmlbinding.v3.datatype.DiscoveryURLsType;
import jeus.uddi.xmlbinding.v3.datatype.IdentifierBagType;
import jeus.uddi.xmlbinding.v3.datatype.NameType;

/**
 * Java class for the businessEntity complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "businessEntity", propOrder = {
    "discoveryURLs",
    "name",
    "description",
    "contacts",
    "businessServices",
    "identifierBag",
    "categoryBag"
})
@XmlRootElement(name = "businessEntity")
public class BusinessEntityImpl implements BusinessEntity {

    @XmlElement(name = "discoveryURLs", type = DiscoveryURLsImpl.class)
    protected DiscoveryURLsType discoveryURLs;
    // A repeated element, held in the same list that getName returns, so names are added to it
    // directly.
    @XmlElement(name = "name", type = NameImpl.class)
    protected List<NameType> name = new ArrayList<NameType>();
    // Also created empty and exposed live through getDescription, which has no setter.
    @XmlElement(name = "description", type = DescriptionImpl.class)
    protected List<DescriptionType> description = new ArrayList<DescriptionType>();
    @XmlElement(name = "contacts", type = ContactsImpl.class)
    protected ContactsType contacts;
    // Holds a BusinessServicesImpl after unmarshalling; the setter accepts any
    // BusinessServicesType.
    @XmlElement(name = "businessServices", type = BusinessServicesImpl.class)
    protected BusinessServicesType businessServices;
    @XmlElement(name = "identifierBag", type = IdentifierBagImpl.class)
    protected IdentifierBagType identifierBag;
    @XmlElement(name = "categoryBag", type = CategoryBagImpl.class)
    protected CategoryBagType categoryBag;
    // Optional attribute; null means it is left out of the output.
    @XmlAttribute(name = "businessKey")
    protected String businessKey;

    public DiscoveryURLsType getDiscoveryURLs() {
        return discoveryURLs;
    }

    public void setDiscoveryURLs(DiscoveryURLsType value) {
        this.discoveryURLs = value;
    }

    // Returns the field itself, so edits made through it change what is marshalled.
    public List getName() {
        return name;
    }

    public List getDescription() {
        return description;
    }

    public ContactsType getContacts() {
        return contacts;
    }

    public void setContacts(ContactsType value) {
        this.contacts = value;
    }

    public BusinessServicesType getBusinessServices() {
        return businessServices;
    }

    public void setBusinessServices(BusinessServicesType value) {
        this.businessServices = value;
    }

    public IdentifierBagType getIdentifierBag() {
        return identifierBag;
    }

    public void setIdentifierBag(IdentifierBagType value) {
        this.identifierBag = value;
    }

    public CategoryBagType getCategoryBag() {
        return categoryBag;
    }

    public void setCategoryBag(CategoryBagType value) {
        this.categoryBag = value;
    }

    public String getBusinessKey() {
        return businessKey;
    }

    public void setBusinessKey(String value) {
        this.businessKey = value;
    }

}
