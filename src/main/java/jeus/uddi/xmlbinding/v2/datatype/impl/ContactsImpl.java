/*
 * Maps the contacts element to a list of contact children, and JAXB fills that field directly.
 */
package jeus.uddi.xmlbinding.v2.datatype.impl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import jeus.uddi.xmlbinding.v2.datatype.ContactType;
import jeus.uddi.xmlbinding.v2.datatype.Contacts;

/**
 * Java class for the contacts complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "contacts", propOrder = {
    "contact"
})
@XmlRootElement(name = "contacts")
public class ContactsImpl implements Contacts {

    // Each contact child is unmarshalled as a ContactImpl.
    @XmlElement(name = "contact", type = ContactImpl.class)
    protected List<ContactType> contact = new ArrayList<ContactType>();

    // Returns the live list, not a copy; contacts are added here because there is no setter.
    public List getContact() {
        return contact;
    }

}
