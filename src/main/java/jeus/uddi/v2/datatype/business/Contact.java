/*
 * Describes one contact: a use type, descriptions, a person name, and ordered phones, emails and
 * addresses, converted to and from the ContactType binding object. construct wraps each bound
 * child in Description, PersonName, Phone, Email or Address. getMarshallingObject reverses this
 * field by field and hands each list element to its own getMarshallingObject. The person name is
 * held as a PersonName but written to the binding object as its plain string value, and the string
 * overloads let callers work with that text directly.
 */
package jeus.uddi.v2.datatype.business;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v2.AbstractRegistryObject;
import jeus.uddi.v2.datatype.Description;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v2.datatype.ContactType;

import org.w3c.dom.Element;

public class Contact extends AbstractRegistryObject {

    private String useType;
    private Vector descriptionVector = new Vector();
    private PersonName personName;
    /**
     * The phone, email and address Vectors start empty so construct can append to them directly.
     * Their setters may replace them with null, which the add methods and marshalling handle.
     */
    private Vector phoneVector = new Vector();
    private Vector emailVector = new Vector();
    private Vector addressVector = new Vector();

    public Contact() {

    }

    /**
     * Wraps the given text in a new PersonName through setPersonName(String).
     */
    public Contact(String personName) {
        setPersonName(personName);
    }

    public Contact(Element base) throws BindException {
        construct(getUnmarshalledObject(base));
    }

    /**
     * Expects a ContactType; any other object fails the cast in construct.
     */
    public Contact(Object object) {
        construct(object);
    }

    private void construct(Object object) {
        ContactType contact = (ContactType) object;
        setUseType(contact.getUseType());
        List list = contact.getDescription();
        for (int i = 0; i < list.size(); i++) {
            descriptionVector.add(new Description(list.get(i)));
        }
        // The person name is optional in the binding object; without it the field stays null.
        if (contact.getPersonName() != null) {
            setPersonName(new PersonName(contact.getPersonName()));
        }
        list = contact.getPhone();
        for (int i = 0; i < list.size(); i++) {
            phoneVector.add(new Phone(list.get(i)));
        }
        list = contact.getEmail();
        for (int i = 0; i < list.size(); i++) {
            emailVector.add(new Email(list.get(i)));
        }
        list = contact.getAddress();
        for (int i = 0; i < list.size(); i++) {
            addressVector.add(new Address(list.get(i)));
        }
    }

    public Object getMarshallingObject() throws jeus.uddi.xmlbinding.BindException {
        ContactType contact = null;
        try {
            contact = getObjectFactory().createContact();
        }
        catch (javax.xml.bind.JAXBException ex) {
            throw new BindException(ex);
        }
        // A null use type is stored back as an empty string, so getUseType returns the empty
        // string after marshalling.
        if (useType == null) {
            useType = "";
        }
        contact.setUseType(useType);
        if (descriptionVector != null) {
            List list = contact.getDescription();
            list.clear();
            for (int i = 0; i < descriptionVector.size(); i++) {
                list.add(((Description) descriptionVector.get(i)).getMarshallingObject());
            }
        }
        if (personName != null) {
            // The binding object takes the person name as the text from PersonName.getValue, not
            // as a nested object.
            contact.setPersonName(personName.getValue());
        }
        if (phoneVector != null) {
            List list = contact.getPhone();
            // Each list is cleared before it is filled so the result holds only the current
            // phones, emails and addresses, in Vector order.
            list.clear();
            for (int i = 0; i < phoneVector.size(); i++) {
                list.add(((Phone) phoneVector.get(i)).getMarshallingObject());
            }
        }
        if (emailVector != null) {
            List list = contact.getEmail();
            list.clear();
            for (int i = 0; i < emailVector.size(); i++) {
                list.add(((Email) emailVector.get(i)).getMarshallingObject());
            }
        }
        if (addressVector != null) {
            List list = contact.getAddress();
            list.clear();
            for (int i = 0; i < addressVector.size(); i++) {
                list.add(((Address) addressVector.get(i)).getMarshallingObject());
            }
        }
        return contact;
    }

    public String getUseType() {
        return useType;
    }

    public void setUseType(String useType) {
        this.useType = useType;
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

    public PersonName getPersonName() {
        return personName;
    }

    /**
     * Returns null when no person name is set instead of throwing, for example on a Contact made
     * by the no-argument constructor.
     */
    public String getPersonNameString() {
        if (null == personName) {
            return null;
        }
        return personName.getValue();
    }

    public void setPersonName(PersonName personName) {
        this.personName = personName;
    }

    /**
     * Sets the personName from a plain string.
     */
    public void setPersonName(String personName) {
        // Replaces any existing PersonName with a new one built from the text.
        this.personName = new PersonName(personName);
    }

    public void addPhone(Phone phone) {
        if (phoneVector == null) {
            phoneVector = new Vector();
        }
        phoneVector.add(phone);
    }

    public Vector getPhoneVector() {
        return this.phoneVector;
    }

    public void setPhoneVector(Vector phoneVector) {
        this.phoneVector = phoneVector;
    }

    public void addEmail(Email email) {
        if (emailVector == null) {
            emailVector = new Vector();
        }
        emailVector.add(email);
    }

    public Vector getEmailVector() {
        return this.emailVector;
    }

    public void setEmailVector(Vector emailVector) {
        this.emailVector = emailVector;
    }

    public void addAddress(Address address) {
        if (addressVector == null) {
            addressVector = new Vector();
        }
        addressVector.add(address);
    }

    public Vector getAddressVector() {
        return this.addressVector;
    }

    public void setAddressVector(Vector addressVector) {
        this.addressVector = addressVector;
    }

}
