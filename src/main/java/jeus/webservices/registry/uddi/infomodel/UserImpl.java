/*
 * Holds a registry user's person name, owning organization, free-form type string and three lists:
 * email addresses, postal addresses and telephone numbers. Each list is kept in a Vector that this
 * object owns. Setters replace a list's whole contents after checking every element's type.
 * Getters hand out copies. URL access is not supported.
 */
package jeus.webservices.registry.uddi.infomodel;

import java.io.Serializable;
import java.net.URL;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.xml.registry.JAXRException;
import javax.xml.registry.UnexpectedObjectException;
import javax.xml.registry.UnsupportedCapabilityException;
import javax.xml.registry.infomodel.EmailAddress;
import javax.xml.registry.infomodel.Organization;
import javax.xml.registry.infomodel.PersonName;
import javax.xml.registry.infomodel.PostalAddress;
import javax.xml.registry.infomodel.TelephoneNumber;
import javax.xml.registry.infomodel.User;

/**
 * Implementation of User interface.
 *
 */
public class UserImpl
    extends RegistryObjectImpl
    implements User, Serializable {

    private Organization organization;
    private PersonName personName;
    /**
     * These three Vectors are never reassigned; setters clear and refill them, so each field keeps
     * one instance, never null, for the object's life.
     */
    private Vector emailAddresses = new Vector();
    private Vector postalAddresses = new Vector();
    private Vector telephoneNumbers = new Vector();
    private String type = null;


    // Next, methods specific to User..
    public Collection getEmailAddresses() throws JAXRException {
	// Vector.clone makes a shallow copy, so adding to or removing from the result leaves this user
	// unchanged, though the address objects themselves are shared.
	return (Collection)emailAddresses.clone();
    }

    public void setEmailAddresses(Collection emailAddresses)
    throws JAXRException {
	// Clearing comes before any check, so a null argument leaves the list empty, and an argument
	// with a wrong element throws with the list already emptied.
	this.emailAddresses.removeAllElements();
	if (emailAddresses != null) {
	    Iterator iter = emailAddresses.iterator();
	    while (iter.hasNext()) {
		// Every element is checked before anything is added, so a rejected collection never leaves
		// part of its contents stored.
		if (!(iter.next() instanceof EmailAddress)) {
		    throw new UnexpectedObjectException("Objects in collection " +
						"must be EmailAddresses");
	        }
	    }
	    this.emailAddresses.addAll(emailAddresses);
	}
    }

    public Organization getOrganization() throws JAXRException {
	return organization;
    }


    public void setOrganization(Organization organization)
    throws JAXRException {
	this.organization = organization;
    }


    public PersonName getPersonName() throws JAXRException {
	return personName;
    }


    public void setPersonName(PersonName personName)
    throws JAXRException {
	this.personName = personName;
    }


    public Collection getPostalAddresses() throws JAXRException {
	return (Collection)postalAddresses.clone();
    }


    public void setPostalAddresses(Collection addresses)
    throws JAXRException {
	postalAddresses.removeAllElements();
	if (addresses != null) {
	    Iterator iter = addresses.iterator();
	    while (iter.hasNext()) {
		if (!(iter.next() instanceof PostalAddress)) {
		    throw new UnexpectedObjectException("Objects in " +
					"collection must be PostalAddresses");
		}
	    }
	    postalAddresses.addAll(addresses);
	}
    }


    public Collection getTelephoneNumbers(String phoneType)
    throws JAXRException {
	// A null type means no filtering and returns all numbers. Otherwise only numbers whose getType
	// equals phoneType are kept, in stored order. For example, with types office, fax, office,
	// asking for office returns the two office numbers, and a number whose type is null never
	// matches.
	if (phoneType != null) {
            Vector phoneNumbers = new Vector();
            try {
	        Iterator iter = telephoneNumbers.iterator();
	        while (iter.hasNext()) {
		    TelephoneNumber telephoneNumber = (TelephoneNumber)iter.next();
		    if (phoneType.equals(telephoneNumber.getType())) {
		        phoneNumbers.addElement(telephoneNumber);
		    }
	        }
	    } catch (ClassCastException cce) {
		// A stored element that is not a TelephoneNumber surfaces here as a registry error, with
		// the cast failure as its cause.
		throw new UnexpectedObjectException("User: getTelephoneNumbers(): " +
	            "Objects in collection must be TelephoneNumbers", cce);
	    }
 	    return (Collection)phoneNumbers.clone();
	}

	return (Collection)telephoneNumbers.clone();
    }

    public void setTelephoneNumbers(Collection phoneNumbers)
    throws JAXRException {
	telephoneNumbers.removeAllElements();
	if (phoneNumbers != null) {
	    Iterator iter = phoneNumbers.iterator();
	    while (iter.hasNext()) {
		if (!(iter.next() instanceof TelephoneNumber)) {
		    throw new UnexpectedObjectException("Objects in " +
					"collection must be TelephoneNumbers");
		}
	    }
	    telephoneNumbers.addAll(phoneNumbers);
	}
    }

   public String getType() throws JAXRException {
       return type;
   }

   public void setType(String type) throws JAXRException {
       this.type = type;
   }

    /**
     * Both URL accessors throw whatever the argument, so no URL is ever stored or returned.
     */
    public URL getUrl() throws JAXRException {
        throw new UnsupportedCapabilityException();
    }

    public void setUrl(URL url) throws JAXRException {
        throw new UnsupportedCapabilityException();
    }
}
