/*
 * Holds a find_tModel request as a JAXB-bound object with four optional child elements, written in
 * the propOrder sequence findQualifiers, name, identifierBag, categoryBag, plus the generic and
 * maxRows attributes. Field access means JAXB reads and writes the fields directly, so the
 * accessors serve application code and add no logic beyond the maxRows default. Each
 * interface-typed field names a concrete Impl class, which tells JAXB what to instantiate on
 * unmarshal.
 */
package jeus.uddi.xmlbinding.v2.datatype.impl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import jeus.uddi.xmlbinding.v2.datatype.CategoryBagType;
import jeus.uddi.xmlbinding.v2.datatype.FindQualifiersType;
import jeus.uddi.xmlbinding.v2.datatype.FindTModel;
import jeus.uddi.xmlbinding.v2.datatype.IdentifierBagType;
import jeus.uddi.xmlbinding.v2.datatype.NameType;

/**
 * Java class for the find_tModel complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "find_tModel", propOrder = {
    "findQualifiers",
    "name",
    "identifierBag",
    "categoryBag"
})
@XmlRootElement(name = "find_tModel")
public class FindTModelImpl implements FindTModel {

    // The type attribute is needed because the field is declared as an interface, which JAXB
    // cannot instantiate on its own.
    @XmlElement(name = "findQualifiers", type = FindQualifiersImpl.class)
    protected FindQualifiersType findQualifiers;
    @XmlElement(name = "name", type = NameImpl.class)
    protected NameType name;
    @XmlElement(name = "identifierBag", type = IdentifierBagImpl.class)
    protected IdentifierBagType identifierBag;
    @XmlElement(name = "categoryBag", type = CategoryBagImpl.class)
    protected CategoryBagType categoryBag;
    // Marked required in the binding, but the setter accepts null, and a null attribute is left
    // out when marshalled.
    @XmlAttribute(name = "generic", required = true)
    protected String generic;
    // Boxed so that an absent attribute stays null and is omitted on marshal.
    @XmlAttribute(name = "maxRows")
    protected Integer maxRows;

    public FindQualifiersType getFindQualifiers() {
        return findQualifiers;
    }

    public void setFindQualifiers(FindQualifiersType value) {
        this.findQualifiers = value;
    }

    public NameType getName() {
        return name;
    }

    public void setName(NameType value) {
        this.name = value;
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

    public String getGeneric() {
        return generic;
    }

    public void setGeneric(String value) {
        this.generic = value;
    }

    // Turns an absent attribute into 0, so no maxRows gives 0 and maxRows="25" gives 25; callers
    // cannot tell absent from an explicit 0.
    public int getMaxRows() {
        return (maxRows == null) ? 0 : maxRows.intValue();
    }

    // Autoboxes the argument, so after any call the attribute is always written; this setter
    // cannot return it to null.
    public void setMaxRows(int value) {
        this.maxRows = value;
    }

}
