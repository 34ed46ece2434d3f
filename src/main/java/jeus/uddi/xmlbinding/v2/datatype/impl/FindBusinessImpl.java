/*
 * Maps the find_business request element. It has up to six children in propOrder sequence:
 * findQualifiers, name, identifierBag, categoryBag, tModelBag and discoveryURLs. It also has the
 * generic and maxRows attributes. JAXB sets the fields directly, and each single child is omitted
 * from output while null.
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

import jeus.uddi.xmlbinding.v2.datatype.CategoryBagType;
import jeus.uddi.xmlbinding.v2.datatype.DiscoveryURLsType;
import jeus.uddi.xmlbinding.v2.datatype.FindBusiness;
import jeus.uddi.xmlbinding.v2.datatype.FindQualifiersType;
import jeus.uddi.xmlbinding.v2.datatype.IdentifierBagType;
import jeus.uddi.xmlbinding.v2.datatype.NameType;
import jeus.uddi.xmlbinding.v2.datatype.TModelBagType;

/**
 * Java class for the find_business complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "find_business", propOrder = {
    "findQualifiers",
    "name",
    "identifierBag",
    "categoryBag",
    "tModelBag",
    "discoveryURLs"
})
@XmlRootElement(name = "find_business")
public class FindBusinessImpl implements FindBusiness {

    // Created as a FindQualifiersImpl when read.
    @XmlElement(name = "findQualifiers", type = FindQualifiersImpl.class)
    protected FindQualifiersType findQualifiers;
    // The only repeatable child. Each name element becomes a NameImpl, kept in document order.
    @XmlElement(name = "name", type = NameImpl.class)
    protected List<NameType> name = new ArrayList<NameType>();
    // The bag fields are each built as the Impl class named in their type attribute, because JAXB
    // cannot instantiate interfaces.
    @XmlElement(name = "identifierBag", type = IdentifierBagImpl.class)
    protected IdentifierBagType identifierBag;
    @XmlElement(name = "categoryBag", type = CategoryBagImpl.class)
    protected CategoryBagType categoryBag;
    @XmlElement(name = "tModelBag", type = TModelBagImpl.class)
    protected TModelBagType tModelBag;
    // Created as a DiscoveryURLsImpl. It is a single wrapper element whose own list holds the
    // URLs.
    @XmlElement(name = "discoveryURLs", type = DiscoveryURLsImpl.class)
    protected DiscoveryURLsType discoveryURLs;
    // Declared required, but no code here enforces it; set it before marshalling.
    @XmlAttribute(name = "generic", required = true)
    protected String generic;
    // Integer, so an absent attribute stays null and is not written on output.
    @XmlAttribute(name = "maxRows")
    protected Integer maxRows;

    public FindQualifiersType getFindQualifiers() {
        return findQualifiers;
    }

    public void setFindQualifiers(FindQualifiersType value) {
        this.findQualifiers = value;
    }

    // Returns the live list, and there is no setter, so names are added to it directly.
    public List getName() {
        return name;
    }

    public IdentifierBagType getIdentifierBag() {
        return identifierBag;
    }

    public void setIdentifierBag(IdentifierBagType value) {
        this.identifierBag = value;
    }

    public CategoryBagType getCategoryBag() {
        return categoryBag;
    }

    public void setCategoryBag(CategoryBagType value) {
        this.categoryBag = value;
    }

    public TModelBagType getTModelBag() {
        return tModelBag;
    }

    public void setTModelBag(TModelBagType value) {
        this.tModelBag = value;
    }

    public DiscoveryURLsType getDiscoveryURLs() {
        return discoveryURLs;
    }

    public void setDiscoveryURLs(DiscoveryURLsType value) {
        this.discoveryURLs = value;
    }

    public String getGeneric() {
        return generic;
    }

    public void setGeneric(String value) {
        this.generic = value;
    }

    // Returns 0 when the attribute is absent. For example, no maxRows gives 0 and maxRows="10"
    // gives 10, so 0 can mean either absent or explicitly zero.
    public int getMaxRows() {
        return (maxRows == null) ? 0 : maxRows.intValue();
    }

    // Autoboxes into the field, so once this is called the attribute is always written, including
    // 0.
    public void setMaxRows(int value) {
        this.maxRows = value;
    }

}
