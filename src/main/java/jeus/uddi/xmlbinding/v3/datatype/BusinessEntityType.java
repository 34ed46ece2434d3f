/*
 * Content interface for a business entity: discovery URLs, names, descriptions, contacts,
 * services, identifier and category bags, and the business key.
 */
package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the businessEntity complex type.
 */
public interface BusinessEntityType {

    DiscoveryURLsType getDiscoveryURLs();

    void setDiscoveryURLs(DiscoveryURLsType value);

    /**
     * Names and descriptions have no setters, so they change only through the lists these getters
     * return.
     */
    java.util.List getName();

    java.util.List getDescription();

    ContactsType getContacts();

    void setContacts(ContactsType value);

    BusinessServicesType getBusinessServices();

    void setBusinessServices(BusinessServicesType value);

    IdentifierBagType getIdentifierBag();

    void setIdentifierBag(IdentifierBagType value);

    CategoryBagType getCategoryBag();

    void setCategoryBag(CategoryBagType value);

    String getBusinessKey();

    void setBusinessKey(String value);

}
