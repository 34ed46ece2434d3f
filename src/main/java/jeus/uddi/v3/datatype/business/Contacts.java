/*
 * Holds a mutable, ordered list of Contact objects and converts it to and from the JAXB
 * ContactsType. Reading wraps each bound contact in a new Contact. Marshalling builds a fresh
 * ContactsType from the marshalling object of each Contact entry. The vector is the only state,
 * and the setter can replace it or set it to null.
 */
package jeus.uddi.v3.datatype.business;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.datatype.ContactsType;

import org.w3c.dom.Element;

public class Contacts extends AbstractRegistryObject {
    /**
     * Raw Vector expected to hold only Contact instances; any other type fails with
     * ClassCastException when marshalled or read through getContact.
     */
    private Vector contactVector = new Vector();

    public Contacts() {
    }

    public Contacts(Element base) throws BindException {
        construct(getUnmarshalledObject(base));
    }

    public Contacts(Object object) {
        construct(object);
    }

    /**
     * Appends to the existing vector rather than replacing it, wrapping each bound entry in list
     * order; an argument that is not a ContactsType throws ClassCastException.
     */
    private void construct(Object object) {
        ContactsType contacts = (ContactsType) object;

        List tmpList = contacts.getContact();
        for (int i = 0; i < tmpList.size(); i++) {
            contactVector.add(new Contact(tmpList.get(i)));
        }
    }

    public Object getMarshallingObject() throws BindException {
        ContactsType contacts = null;
        try {
            contacts = getObjectFactory().createContacts();
        } catch (JAXBException ex) {
            throw new BindException(ex);
        }

        // Skipped when the setter installed null, which leaves the new object's contact list as
        // the factory created it; otherwise the list holds exactly the vector's entries, in order.
        if (contactVector != null) {
            List tmpList = contacts.getContact();
            tmpList.clear();
            for (int i = 0; i < contactVector.size(); i++) {
                tmpList.add(((Contact) contactVector.get(i)).getMarshallingObject());
            }
        }

        return contacts;
    }

    public void addContact(Contact contact) {
        if (contactVector == null) {
            contactVector = new Vector();
        }

        contactVector.add(contact);
    }

    public Contact getContact(int index) {
        return (Contact) contactVector.get(index);
    }

    public boolean removeContact(Contact contact) {
        return contactVector.remove(contact);
    }

    public Vector getContactVector() {
        return contactVector;
    }

    public void setContactVector(Vector contactVector) {
        this.contactVector = contactVector;
    }

    public int size() {
        return contactVector.size();
    }
}
