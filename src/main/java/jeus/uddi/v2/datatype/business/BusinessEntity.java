/*
 * Models a business entry with its key, operator, authorized name, names and descriptions, plus
 * optional discovery URLs, contacts, services, identifier bag and category bag. It converts to and
 * from the BusinessEntityType binding object. construct walks the bound object and wraps each
 * child in its matching class. getMarshallingObject walks the fields in the same order and asks
 * each child for its own binding object, so the whole tree is converted recursively. The name and
 * description Vectors are shared by the add, get and set methods and both conversion paths, and
 * the single-valued children stay null when absent.
 */
package jeus.uddi.v2.datatype.business;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v2.AbstractRegistryObject;
import jeus.uddi.v2.datatype.CategoryBag;
import jeus.uddi.v2.datatype.Description;
import jeus.uddi.v2.datatype.DiscoveryURLs;
import jeus.uddi.v2.datatype.IdentifierBag;
import jeus.uddi.v2.datatype.Name;
import jeus.uddi.v2.datatype.service.BusinessServices;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v2.datatype.BusinessEntityType;
import jeus.uddi.xmlbinding.v2.datatype.BusinessServicesType;
import jeus.uddi.xmlbinding.v2.datatype.CategoryBagType;
import jeus.uddi.xmlbinding.v2.datatype.ContactsType;
import jeus.uddi.xmlbinding.v2.datatype.DiscoveryURLsType;
import jeus.uddi.xmlbinding.v2.datatype.IdentifierBagType;

import org.w3c.dom.Element;

public class BusinessEntity extends AbstractRegistryObject {

    private String businessKey;
    private String operator;
    private String authorizedName;
    private DiscoveryURLs discoveryURLs;
    /**
     * Ordered Name objects; the key-and-name constructors put their name here as the first entry.
     */
    private Vector nameVector = new Vector();
    private Vector descriptionVector = new Vector();
    private Contacts contacts;
    private BusinessServices businessServices;
    private IdentifierBag identifierBag;
    private CategoryBag categoryBag;

    public BusinessEntity() {

    }

    public BusinessEntity(String businessKey, String name) {
        setBusinessKey(businessKey);
        // Name(String) builds a name without a language; the overload below also passes one.
        addName(new Name(name));
    }

    public BusinessEntity(String businessKey, String name, String lang) {
        setBusinessKey(businessKey);
        addName(new Name(name, lang));
    }

    /**
     * Converts the element through getUnmarshalledObject before construct runs, so a binding
     * failure throws BindException and leaves the entity unfilled.
     */
    public BusinessEntity(Element base) throws BindException {
        construct(getUnmarshalledObject(base));
    }

    /**
     * The argument must be a BusinessEntityType, or the cast in construct throws
     * ClassCastException.
     */
    public BusinessEntity(Object object) {
        construct(object);
    }

    /**
     * Names and descriptions are appended to the Vectors created when the fields are initialized,
     * keeping the bound order. Each optional child is wrapped only when present, so a missing
     * element leaves its field null.
     */
    private void construct(Object object) {
        BusinessEntityType businessEntity = (BusinessEntityType) object;
        setBusinessKey(businessEntity.getBusinessKey());
        setOperator(businessEntity.getOperator());
        setAuthorizedName(businessEntity.getAuthorizedName());
        if (businessEntity.getDiscoveryURLs() != null) {
            setDiscoveryURLs(new DiscoveryURLs(businessEntity.getDiscoveryURLs()));
        }
        List list = businessEntity.getName();
        for (int i = 0; i < list.size(); i++) {
            nameVector.add(new Name(list.get(i)));
        }
        // Reuses the same local list variable for the descriptions once the names are copied.
        list = businessEntity.getDescription();
        for (int i = 0; i < list.size(); i++) {
            descriptionVector.add(new Description(list.get(i)));
        }
        if (businessEntity.getContacts() != null) {
            setContacts(new Contacts(businessEntity.getContacts()));
        }
        if (businessEntity.getBusinessServices() != null) {
            setBusinessServices(new BusinessServices(businessEntity.getBusinessServices()));
        }
        if (businessEntity.getIdentifierBag() != null) {
            setIdentifierBag(new IdentifierBag(businessEntity.getIdentifierBag()));
        }
        if (businessEntity.getCategoryBag() != null) {
            setCategoryBag(new CategoryBag(businessEntity.getCategoryBag()));
        }
    }

    /**
     * Returns a new BusinessEntityType. A factory JAXBException becomes BindException, and a
     * BindException from any nested child propagates and stops the whole conversion.
     */
    public Object getMarshallingObject() throws jeus.uddi.xmlbinding.BindException {
        BusinessEntityType businessEntity = null;
        try {
            businessEntity = getObjectFactory().createBusinessEntity();
        } catch (javax.xml.bind.JAXBException ex) {
            throw new BindException(ex);
        }
        // A null key becomes an empty string and is stored back in the field, so an entity without
        // a key can still be marshalled, and getBusinessKey then returns the empty string.
        if (businessKey == null) {
            businessKey = "";
        }
        businessEntity.setBusinessKey(businessKey);
        // The operator and authorized name are passed as they are, including null.
        businessEntity.setOperator(operator);
        businessEntity.setAuthorizedName(authorizedName);
        if (discoveryURLs != null) {
            businessEntity.setDiscoveryURLs((DiscoveryURLsType) discoveryURLs.getMarshallingObject());
        }
        if (nameVector != null) {
            List list = businessEntity.getName();
            // Clearing the list makes it hold only the current names, one binding object per Name
            // in Vector order.
            list.clear();
            for (int i = 0; i < nameVector.size(); i++) {
                list.add(((Name) nameVector.get(i)).getMarshallingObject());
            }
        }
        if (descriptionVector != null) {
            List list = businessEntity.getDescription();
            list.clear();
            for (int i = 0; i < descriptionVector.size(); i++) {
                list.add(((Description) descriptionVector.get(i)).getMarshallingObject());
            }
        }
        // Each optional child is written only when it is set; a null field leaves the matching
        // element unset in the result.
        if (contacts != null) {
            businessEntity.setContacts((ContactsType) contacts.getMarshallingObject());
        }
        if (businessServices != null) {
            businessEntity.setBusinessServices((BusinessServicesType) businessServices.getMarshallingObject());
        }
        if (identifierBag != null) {
            businessEntity.setIdentifierBag((IdentifierBagType) identifierBag.getMarshallingObject());
        }
        if (categoryBag != null) {
            businessEntity.setCategoryBag((CategoryBagType) categoryBag.getMarshallingObject());
        }
        return businessEntity;
    }

    public String getBusinessKey() {
        return businessKey;
    }

    public void setBusinessKey(String businessKey) {
        this.businessKey = businessKey;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getAuthorizedName() {
        return authorizedName;
    }

    public void setAuthorizedName(String authorizedName) {
        this.authorizedName = authorizedName;
    }

    public DiscoveryURLs getDiscoveryURLs() {
        return discoveryURLs;
    }

    public void setDiscoveryURLs(DiscoveryURLs discoveryURLs) {
        this.discoveryURLs = discoveryURLs;
    }

    /**
     * Creates the Vector if setNameVector replaced it with null, so adding works after any setter
     * call.
     */
    public void addName(Name name) {
        if (nameVector == null) {
            nameVector = new Vector();
        }
        nameVector.add(name);
    }

    public Vector getNameVector() {
        return this.nameVector;
    }

    /**
     * Stores the given Vector by reference, so later changes to it show up in this entity and in
     * its marshalled output.
     */
    public void setNameVector(Vector nameVector) {
        this.nameVector = nameVector;
    }

    public void addDescription(Description description) {
        if (descriptionVector == null) {
            descriptionVector = new Vector();
        }
        descriptionVector.add(description);
    }

    public Vector getDescriptionVector() {
        return this.descriptionVector;
    }

    public void setDescriptionVector(Vector descriptionVector) {
        this.descriptionVector = descriptionVector;
    }

    public Contacts getContacts() {
        return contacts;
    }

    public void setContacts(Contacts contacts) {
        this.contacts = contacts;
    }

    public BusinessServices getBusinessServices() {
        return businessServices;
    }

    public void setBusinessServices(BusinessServices businessServices) {
        this.businessServices = businessServices;
    }

    public IdentifierBag getIdentifierBag() {
        return identifierBag;
    }

    public void setIdentifierBag(IdentifierBag identifierBag) {
        this.identifierBag = identifierBag;
    }

    public CategoryBag getCategoryBag() {
        return categoryBag;
    }

    public void setCategoryBag(CategoryBag categoryBag) {
        this.categoryBag = categoryBag;
    }

}
