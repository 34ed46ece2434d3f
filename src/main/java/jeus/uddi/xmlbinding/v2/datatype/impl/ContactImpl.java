/*
 * Maps the contact XML element for JAXB. Child elements go to the description, personName, phone,
 * email and address fields, and useType comes from an attribute. Access is by field, so JAXB
 * ignores the getters and setters. propOrder fixes the order of the child elements on output, so a
 * new child field must also be listed there, or JAXB rejects the class.
 */
package jeus.uddi.xmlbinding.v2.datatype.impl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import jeus.uddi.xmlbinding.v2.datatype.AddressType;
import jeus.uddi.xmlbinding.v2.datatype.Contact;
import jeus.uddi.xmlbinding.v2.datatype.DescriptionType;
import jeus.uddi.xmlbinding.v2.datatype.EmailType;
import jeus.uddi.xmlbinding.v2.datatype.PhoneType;

/**
 * Java class for the contact complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "contact", propOrder = {
    "description",
    "personName",
    "phone",
    "email",
    "address"
})
@XmlRootElement(name = "contact")
public class ContactImpl implements Contact {

    // Repeatable child: each list entry is one description element, created as a DescriptionImpl
    // when read.
    @XmlElement(name = "description", type = DescriptionImpl.class)
    protected List<DescriptionType> description = new ArrayList<DescriptionType>();
    // A single text child that is left out of the output while it is null.
    @XmlElement(name = "personName")
    protected String personName;
    // Each phone, email and address entry is built as the Impl class named in its type attribute,
    // in document order.
    @XmlElement(name = "phone", type = PhoneImpl.class)
    protected List<PhoneType> phone = new ArrayList<PhoneType>();
    @XmlElement(name = "email", type = EmailImpl.class)
    protected List<EmailType> email = new ArrayList<EmailType>();
    @XmlElement(name = "address", type = AddressImpl.class)
    protected List<AddressType> address = new ArrayList<AddressType>();
    // An attribute, not an element, so it is absent from propOrder; it is omitted while null.
    @XmlAttribute(name = "useType")
    protected String useType;

    // This and the other list getters return the live field lists; adding to them is the only way
    // to fill these children.
    public List getDescription() {
        return description;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String value) {
        this.personName = value;
    }

    public List getPhone() {
        return phone;
    }

    public List getEmail() {
        return email;
    }

    public List getAddress() {
        return address;
    }

    public String getUseType() {
        return useType;
    }

    public void setUseType(String value) {
        this.useType = value;
    }

}
