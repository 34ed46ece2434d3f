/*
 * Models a business entity and converts it to and from BusinessEntityType. It holds a key,
 * discovery URLs, names, descriptions, contacts, services, and identifier and category bags.
 * construct walks the JAXB object and wraps each present part in its wrapper class, skipping
 * absent optional parts. getMarshallingObject reverses this: it asks each wrapper for its JAXB
 * form and casts the result to the matching type. One constructor also keeps the DOM element it
 * came from, which getBaseElement returns.
 */
package jeus.uddi.v3.datatype.business;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.v3.datatype.CategoryBag;
import jeus.uddi.v3.datatype.Description;
import jeus.uddi.v3.datatype.DiscoveryURLs;
import jeus.uddi.v3.datatype.IdentifierBag;
import jeus.uddi.v3.datatype.Name;
import jeus.uddi.v3.datatype.service.BusinessServices;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.datatype.BusinessEntityType;
import jeus.uddi.xmlbinding.v3.datatype.BusinessServicesType;
import jeus.uddi.xmlbinding.v3.datatype.CategoryBagType;
import jeus.uddi.xmlbinding.v3.datatype.ContactsType;
import jeus.uddi.xmlbinding.v3.datatype.DiscoveryURLsType;
import jeus.uddi.xmlbinding.v3.datatype.IdentifierBagType;

import org.w3c.dom.Element;

/**
 * Encapsulates the <b>businessEntity</b> of data structure of UDDI v3 specification.
 * 
 * @see jeus.uddi.xmlbinding.v3.datatype.BusinessEntityType
 */
public class BusinessEntity extends AbstractRegistryObject {
	private String businessKey;
	private DiscoveryURLs discoveryURLs;
	/**
	 * The name and description vectors start empty. If set to null, marshalling skips them and the
	 * add methods recreate them.
	 */
	private Vector nameVector = new Vector();
	private Vector descriptionVector = new Vector();
	private Contacts contacts;
	private BusinessServices businessServices;
	private IdentifierBag identifierBag;
	private CategoryBag categoryBag;

	public BusinessEntity() {
		
	}
	
	/**
	 * Sets the key and adds one Name built from the text. The three-argument form also passes a
	 * language to Name.
	 */
	public BusinessEntity(String businessKey, String name) {
		setBusinessKey(businessKey);
		addName(new Name(name));
	}
	
	public BusinessEntity(String businessKey, String name, String lang) {
		setBusinessKey(businessKey);
		addName(new Name(name, lang));
	}

	public BusinessEntity(Element base) throws BindException {
	
	    construct(getUnmarshalledObject(base));
	}

	public BusinessEntity(Object object) {
	
	    construct(object);
	}

    /**
     * Stores the element in the inherited base field before building from the already unmarshalled
     * object, so getBaseElement can return it. No other constructor here assigns that field.
     */
    public BusinessEntity(Object object, Element base) {
        this.base = base;
        construct(object);
    }

    private void construct(Object object) {

		// The cast fails with ClassCastException for anything but BusinessEntityType. Names and
		// descriptions are appended to the existing vectors.
		BusinessEntityType	businessEntity = (BusinessEntityType) object;

		setBusinessKey(businessEntity.getBusinessKey());
		
		// Each optional part is wrapped only when present; otherwise its field stays null and
		// marshalling later omits it.
		if(businessEntity.getDiscoveryURLs() != null)
			setDiscoveryURLs(new DiscoveryURLs(businessEntity.getDiscoveryURLs()));
		
		List	list = businessEntity.getName();

		for(int i = 0; i < list.size(); i++)
			nameVector.add(new Name(list.get(i)));
		
		list = businessEntity.getDescription();
		
		for(int i = 0; i < list.size(); i++)
			descriptionVector.add(new Description(list.get(i)));

		if(businessEntity.getContacts() != null)
			setContacts(new Contacts(businessEntity.getContacts()));
		
		if(businessEntity.getBusinessServices() != null)
			setBusinessServices(new BusinessServices(businessEntity.getBusinessServices()));
		
		if(businessEntity.getIdentifierBag() != null)
			setIdentifierBag(new IdentifierBag(businessEntity.getIdentifierBag()));
		
		if(businessEntity.getCategoryBag() != null)
			setCategoryBag(new CategoryBag(businessEntity.getCategoryBag()));
	}

	public Object getMarshallingObject() throws BindException {
		BusinessEntityType	businessEntity;
		
		try {
			businessEntity = getObjectFactory().createBusinessEntity();
		} catch(JAXBException ex) {
			throw new BindException(ex);
		}
		
		/* Required field. */
		if(businessKey == null)
			businessKey = "";
		businessEntity.setBusinessKey(businessKey);
		
		if(discoveryURLs != null)
			businessEntity.setDiscoveryURLs((DiscoveryURLsType) discoveryURLs.getMarshallingObject());
		
		if(nameVector != null) {
			List	list = businessEntity.getName();
			// Clearing leaves the JAXB list holding exactly the converted names, in vector order.
			// The descriptions below follow the same pattern.
			list.clear();
			
			for(int i = 0; i < nameVector.size(); i++)
				list.add(((Name) nameVector.get(i)).getMarshallingObject());
		}
		
		if(descriptionVector != null) {
			List	list = businessEntity.getDescription();
			list.clear();
			
			for(int i = 0; i < descriptionVector.size(); i++)
				list.add(((Description) descriptionVector.get(i)).getMarshallingObject());
		}
		
		// Nested wrappers are marshalled only when set. Each result is cast to the JAXB type its
		// setter expects, and any BindException they raise propagates.
		if(contacts != null)
			businessEntity.setContacts((ContactsType) contacts.getMarshallingObject());
		
		if(businessServices != null)
			businessEntity.setBusinessServices((BusinessServicesType) businessServices.getMarshallingObject());
		
		if(identifierBag != null)
			businessEntity.setIdentifierBag((IdentifierBagType) identifierBag.getMarshallingObject());
		
		if(categoryBag != null)
			businessEntity.setCategoryBag((CategoryBagType) categoryBag.getMarshallingObject());
		return businessEntity;
	}

	/**
	 * Returns the inherited base field, which in this class is set only by the constructor that
	 * takes an Element alongside the object.
	 */
	public Element getBaseElement() {
		return base;
	}

	public String getBusinessKey() {
		return businessKey;
	}

	public void setBusinessKey(String businessKey) {
		this.businessKey = businessKey;
	}

	public DiscoveryURLs getDiscoveryURLs() {
		return discoveryURLs;
	}

	public void setDiscoveryURLs(DiscoveryURLs discoveryURLs) {
		this.discoveryURLs = discoveryURLs;
	}
	
	public void	addName(Name name) {
		if(nameVector == null)
			nameVector = new Vector();
		
		nameVector.add(name);
	}

	/**
	 * Returns the live vector, so changes the caller makes show up in the next marshalling.
	 */
	public Vector getNameVector() {
		return nameVector;
	}

	public void setNameVector(Vector nameVector) {
		this.nameVector = nameVector;
	}
	
	public void	addDescription(Description description) {
		if(descriptionVector == null)
			descriptionVector = new Vector();
		
		descriptionVector.add(description);
	}

	public Vector getDescriptionVector() {
		return descriptionVector;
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
