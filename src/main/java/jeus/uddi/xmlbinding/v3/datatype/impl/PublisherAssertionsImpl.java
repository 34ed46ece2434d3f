/*
 * Binds publisherAssertions as a flat list of publisherAssertion elements with no other content.
 */
package jeus.uddi.xmlbinding.v3.datatype.impl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import jeus.uddi.xmlbinding.v3.datatype.PublisherAssertionType;
import jeus.uddi.xmlbinding.v3.datatype.PublisherAssertions;

/**
 * Java class for the publisherAssertions complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "publisherAssertions", propOrder = {
    "publisherAssertion"
})
@XmlRootElement(name = "publisherAssertions")
public class PublisherAssertionsImpl implements PublisherAssertions {

    // Initialised up front so the getter never returns null. An empty list marshals as an element
    // with no children, and each entry read back is a PublisherAssertionImpl.
    @XmlElement(name = "publisherAssertion", type = PublisherAssertionImpl.class)
    protected List<PublisherAssertionType> publisherAssertion = new ArrayList<PublisherAssertionType>();

    // Returns the live list, so whatever the caller adds is what gets marshalled.
    public List getPublisherAssertion() {
        return publisherAssertion;
    }

}
