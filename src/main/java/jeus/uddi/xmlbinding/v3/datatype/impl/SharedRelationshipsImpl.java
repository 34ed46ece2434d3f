/*
 * Binds sharedRelationships: repeated keyedReference elements followed by repeated
 * publisherAssertion elements, with a direction attribute on the enclosing element.
 */
package jeus.uddi.xmlbinding.v3.datatype.impl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import jeus.uddi.xmlbinding.v3.datatype.KeyedReferenceType;
import jeus.uddi.xmlbinding.v3.datatype.PublisherAssertionType;
import jeus.uddi.xmlbinding.v3.datatype.SharedRelationships;

/**
 * Java class for the sharedRelationships complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sharedRelationships", propOrder = {
    "keyedReference",
    "publisherAssertion"
})
@XmlRootElement(name = "sharedRelationships")
public class SharedRelationshipsImpl implements SharedRelationships {

    // Both lists are created empty and returned live by their getters. JAXB builds
    // KeyedReferenceImpl and PublisherAssertionImpl for incoming elements. It writes all
    // keyedReference entries before any publisherAssertion entry, whatever order callers added
    // them in.
    @XmlElement(name = "keyedReference", type = KeyedReferenceImpl.class)
    protected List<KeyedReferenceType> keyedReference = new ArrayList<KeyedReferenceType>();
    @XmlElement(name = "publisherAssertion", type = PublisherAssertionImpl.class)
    protected List<PublisherAssertionType> publisherAssertion = new ArrayList<PublisherAssertionType>();
    // A plain string with no value check in this class. It is marked required in the schema, yet
    // stays null until setDirection runs, and while null it is left out of the output.
    @XmlAttribute(name = "direction", required = true)
    protected String direction;

    public List getKeyedReference() {
        return keyedReference;
    }

    public List getPublisherAssertion() {
        return publisherAssertion;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String value) {
        this.direction = value;
    }

}
