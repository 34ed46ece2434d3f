/*
 * Binds an add_publisherAssertions request: an optional authInfo string and then any number of
 * publisherAssertion children, in that order, plus a generic attribute. JAXB fills and reads the
 * fields directly. Callers change the assertions by editing the list that getPublisherAssertion
 * returns.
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

import jeus.uddi.xmlbinding.v2.datatype.AddPublisherAssertions;
import jeus.uddi.xmlbinding.v2.datatype.PublisherAssertionType;

/**
 * Java class for the add_publisherAssertions complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "add_publisherAssertions", propOrder = {
    "authInfo",
    "publisherAssertion"
})
@XmlRootElement(name = "add_publisherAssertions")
public class AddPublisherAssertionsImpl implements AddPublisherAssertions {

    @XmlElement(name = "authInfo")
    protected String authInfo;
    // Starts as an empty list, so a freshly built object hands back an empty list rather than
    // null. Each entry is bound as PublisherAssertionImpl.
    @XmlElement(name = "publisherAssertion", type = PublisherAssertionImpl.class)
    protected List<PublisherAssertionType> publisherAssertion = new ArrayList<PublisherAssertionType>();
    @XmlAttribute(name = "generic", required = true)
    protected String generic;

    public String getAuthInfo() {
        return authInfo;
    }

    public void setAuthInfo(String value) {
        this.authInfo = value;
    }

    // Returns the live list, not a copy, so adding to it changes what is marshalled. There is no
    // setter.
    public List getPublisherAssertion() {
        return publisherAssertion;
    }

    public String getGeneric() {
        return generic;
    }

    public void setGeneric(String value) {
        this.generic = value;
    }

}
