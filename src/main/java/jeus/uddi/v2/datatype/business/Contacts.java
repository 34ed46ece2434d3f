/*
 * Keeps an ordered list of Contact objects and converts it to and from the ContactsType binding
 * object, handing each entry to Contact in both directions. getContact, removeContact and size
 * read or change the same Vector that the conversions use.
 */
package jeus.uddi.v2.datatype.business;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v2.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v2.datatype.ContactsType;

import org.w3c.dom.Element;

public class Contacts extends AbstractRegistryObject {

    private Vector contactVector = new Vector();

    public Contacts() {

    }

    public Contacts(Element base) throws BindException {
        construct(getUnmarshalledObject(base));
    }

    public Contacts(Object object) {
        construct(object);
    }

    private void construct(Object object) {
        ContactsType contacts = (ContactsType) object;
        List list = contacts.getContact();
        for (int i = 0; i < list.size(); i++) {
            contactVector.add(new Contact(list.get(i)));
        }
    }

    public Object getMarshallingObject() throws jeus.uddi.xmlbinding.BindException {
        ContactsType contacts = null;
        try {
            contacts = getObjectFactory().createContacts();
        }
        catch (javax.xml.bind.JAXBException ex) {
            throw new BindException(ex);
        }
        if (contactVector != null) {
            List list = contacts.getContact();
            list.clear();
            for (int i = 0; i < contactVector.size(); i++) {
                list.add(((Contact) contactVector.get(i)).getMarshallingObject());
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
        // The index follows the order of insertion or of the bound data; an index outside 0 to
        // size minus one makes Vector.get throw ArrayIndexOutOfBoundsException.
        return (Contact) contactVector.get(index);
    }

    public boolean removeContact(Contact contact) {
        // Removes the first entry that equals the argument, as judged by equals, and returns
        // whether one was found.
        return contactVector.remove(contact);
    }

    public Vector getContactVector() {
        return this.contactVector;
    }

    public void setContactVector(Vector contactVector) {
        this.contactVector = contactVector;
    }

    /**
     * Counts the entries, for example 2 after two addContact calls on a new instance.
     */
    public int size() {
        return contactVector.size();
    }

}
