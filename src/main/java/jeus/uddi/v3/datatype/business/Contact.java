/*
 * Models a contact with an optional useType and five ordered lists: descriptions, person names,
 * phones, emails and addresses, each held as wrapper objects. construct fills the lists from
 * ContactType by wrapping every JAXB item. getMarshallingObject builds a new ContactType by
 * marshalling every wrapper into the matching JAXB list. The getters and setters expose the lists
 * directly, and each add method recreates its list if it was set to null.
 */
package jeus.uddi.v3.datatype.business;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.v3.datatype.Description;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.datatype.ContactType;

import org.w3c.dom.Element;

/**
 * Encapsulates the <b>contact</b> element of data structure of UDDI v3 specification.
 * 
 * @see jeus.uddi.xmlbinding.v3.datatype.ContactType
 */
public class Contact extends AbstractRegistryObject {
	private String useType;
	private Vector descriptionVector = new Vector();
	private Vector personNameVector = new Vector();
	private Vector phoneVector = new Vector();
	private Vector emailVector = new Vector();
	private Vector addressVector = new Vector();

	public Contact() {
		
	}
	
	/**
	 * Adds one PersonName built from the string and leaves the other lists empty.
	 */
	public Contact(String personName) {
		addPersonName(new PersonName(personName));
	}
	
	/**
	 * Stores the given vector itself as the person name list, so later changes to that vector
	 * affect this contact.
	 */
	public Contact(Vector personNameVector) {
		setPersonNameVector(personNameVector);
	}

	public Contact(Element base) throws BindException {
	
	    construct(getUnmarshalledObject(base));
	}

	public Contact(Object object) {
	
	    construct(object);
	}

	private void construct(Object object) {

		// The cast fails with ClassCastException for anything but ContactType. All five JAXB lists
		// are read in turn and appended to the existing vectors.
		ContactType	contact = (ContactType) object;

		setUseType(contact.getUseType());
		
		List	list = contact.getDescription();

		for(int i = 0; i < list.size(); i++)
			descriptionVector.add(new Description(list.get(i)));
		
		list = contact.getPersonName();

		for(int i = 0; i < list.size(); i++)
			personNameVector.add(new PersonName(list.get(i)));
		
		list = contact.getPhone();

		for(int i = 0; i < list.size(); i++)
			phoneVector.add(new Phone(list.get(i)));
		
		list = contact.getEmail();

		for(int i = 0; i < list.size(); i++)
			emailVector.add(new Email(list.get(i)));
		
		list = contact.getAddress();

		for(int i = 0; i < list.size(); i++)
			addressVector.add(new Address(list.get(i)));
	}

	public Object getMarshallingObject() throws BindException {
		ContactType	contact;
		
		try {
			// A JAXBException from the factory is wrapped in BindException before any field is
			// written.
			contact = getObjectFactory().createContact();
		} catch(JAXBException ex) {
			throw new BindException(ex);
		}
		
		/* Optional field. */
		if(useType == null)
			useType = "";
		contact.setUseType(useType);
		
		// All five lists follow the same pattern. A list is skipped when its vector is null;
		// otherwise the JAXB list is cleared and refilled in vector order, so an empty vector
		// yields an empty list.
		if(descriptionVector != null) {
			List	list = contact.getDescription();
			list.clear();
			
			// Each element is cast to Description, so an object of another type added through the
			// setter fails with ClassCastException.
			for(int i = 0; i < descriptionVector.size(); i++)
				list.add(((Description) descriptionVector.get(i)).getMarshallingObject());
		}
		
		if(personNameVector != null) {
			List	list = contact.getPersonName();
			list.clear();
			
			for(int i = 0; i < personNameVector.size(); i++)
				list.add(((PersonName) personNameVector.get(i)).getMarshallingObject());
		}
		
		if(phoneVector != null) {
			List	list = contact.getPhone();
			list.clear();
			
			for(int i = 0; i < phoneVector.size(); i++)
				list.add(((Phone) phoneVector.get(i)).getMarshallingObject());
		}
		
		if(emailVector != null) {
			List	list = contact.getEmail();
			list.clear();
			
			for(int i = 0; i < emailVector.size(); i++)
				list.add(((Email) emailVector.get(i)).getMarshallingObject());
		}
		
		if(addressVector != null) {
			List	list = contact.getAddress();
			list.clear();
			
			// Each Address runs its own checks, so a blank lang on any address makes the whole
			// contact fail with BindException.
			for(int i = 0; i < addressVector.size(); i++)
				list.add(((Address) addressVector.get(i)).getMarshallingObject());
		}
		
		return contact;
	}

	public String getUseType() {
		return useType;
	}

	public void setUseType(String useType) {
		this.useType = useType;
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
	
	public void	addPersonName(PersonName personName) {
		if(personNameVector == null)
			personNameVector = new Vector();
		
		personNameVector.add(personName);
	}

	public Vector getPersonNameVector() {
		return personNameVector;
	}

	public void setPersonNameVector(Vector personNameVector) {
		this.personNameVector = personNameVector;
	}
	
	public void	addPhone(Phone phone) {
		if(phoneVector == null)
			phoneVector = new Vector();
		
		phoneVector.add(phone);
	}

	public Vector getPhoneVector() {
		return phoneVector;
	}

	public void setPhoneVector(Vector phoneVector) {
		this.phoneVector = phoneVector;
	}

	public void	addEmail(Email email) {
		if(emailVector == null)
			emailVector = new Vector();
		
		emailVector.add(email);
	}

	public Vector getEmailVector() {
		return emailVector;
	}

	public void setEmailVector(Vector emailVector) {
		this.emailVector = emailVector;
	}
	
	public void	addAddress(Address address) {
		if(addressVector == null)
			addressVector = new Vector();
		
		addressVector.add(address);
	}

	/**
	 * Returns the live vector, so changes the caller makes show up in the next marshalling.
	 */
	public Vector getAddressVector() {
		return addressVector;
	}

	public void setAddressVector(Vector addressVector) {
		this.addressVector = addressVector;
	}
}
