/*
 * Holds a publisherAssertions result as a list of publisherAssertion children plus the generic,
 * operator and authorizedName attributes. The list is reached only through its getter and edited
 * in place, while the three attributes are plain strings with setters.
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

import jeus.uddi.xmlbinding.v2.datatype.PublisherAssertionType;
import jeus.uddi.xmlbinding.v2.datatype.PublisherAssertions;

/**
 * Java class for the publisherAssertions complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "publisherAssertions", propOrder = {
    "publisherAssertion"
})
@XmlRootElement(name = "publisherAssertions")
public class PublisherAssertionsImpl implements PublisherAssertions {

    // Created eagerly so the getter never returns null; each publisherAssertion element unmarshals
    // to a PublisherAssertionImpl, and an empty list writes none.
    @XmlElement(name = "publisherAssertion", type = PublisherAssertionImpl.class)
    protected List<PublisherAssertionType> publisherAssertion = new ArrayList<PublisherAssertionType>();
    @XmlAttribute(name = "generic", required = true)
    protected String generic;
    // Like generic and authorizedName this is marked required, but the setters accept null, and a
    // null attribute is omitted on marshal.
    @XmlAttribute(name = "operator", required = true)
    protected String operator;
    @XmlAttribute(name = "authorizedName", required = true)
    protected String authorizedName;

    // Returns the live list, not a copy, and there is no setter, so callers add assertions here;
    // the raw List type hides the element type.
    public List getPublisherAssertion() {
        return publisherAssertion;
    }

    public String getGeneric() {
        return generic;
    }

    public void setGeneric(String value) {
        this.generic = value;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String value) {
        this.operator = value;
    }

    public String getAuthorizedName() {
        return authorizedName;
    }

    public void setAuthorizedName(String value) {
        this.authorizedName = value;
    }

}
