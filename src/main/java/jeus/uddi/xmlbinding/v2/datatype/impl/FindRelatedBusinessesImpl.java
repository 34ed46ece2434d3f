/*
 * Maps the find_relatedBusinesses request element. It has findQualifiers, businessKey and
 * keyedReference children in that order, plus the generic and maxRows attributes. Unlike the other
 * find requests, each child occurs at most once, so none of them is a list. JAXB reads and writes
 * the fields directly.
 */
package jeus.uddi.xmlbinding.v2.datatype.impl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import jeus.uddi.xmlbinding.v2.datatype.FindQualifiersType;
import jeus.uddi.xmlbinding.v2.datatype.FindRelatedBusinesses;
import jeus.uddi.xmlbinding.v2.datatype.KeyedReferenceType;

/**
 * Java class for the find_relatedBusinesses complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "find_relatedBusinesses", propOrder = {
    "findQualifiers",
    "businessKey",
    "keyedReference"
})
@XmlRootElement(name = "find_relatedBusinesses")
public class FindRelatedBusinessesImpl implements FindRelatedBusinesses {

    // Created as a FindQualifiersImpl when read; omitted while null.
    @XmlElement(name = "findQualifiers", type = FindQualifiersImpl.class)
    protected FindQualifiersType findQualifiers;
    // A single text child, not a list; it is left out of the output while null.
    @XmlElement(name = "businessKey")
    protected String businessKey;
    // A single child created as a KeyedReferenceImpl; a later keyedReference element in the input
    // would replace the earlier one.
    @XmlElement(name = "keyedReference", type = KeyedReferenceImpl.class)
    protected KeyedReferenceType keyedReference;
    // Declared required, but no code here checks it, so set it before marshalling.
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

    public String getBusinessKey() {
        return businessKey;
    }

    public void setBusinessKey(String value) {
        this.businessKey = value;
    }

    public KeyedReferenceType getKeyedReference() {
        return keyedReference;
    }

    public void setKeyedReference(KeyedReferenceType value) {
        this.keyedReference = value;
    }

    public String getGeneric() {
        return generic;
    }

    public void setGeneric(String value) {
        this.generic = value;
    }

    // Returns 0 when the attribute is absent. For example, no maxRows gives 0 and maxRows="5"
    // gives 5, so 0 does not separate absent from explicit zero.
    public int getMaxRows() {
        return (maxRows == null) ? 0 : maxRows.intValue();
    }

    // Autoboxes into the field, so after any call the attribute is written, even for 0.
    public void setMaxRows(int value) {
        this.maxRows = value;
    }

}
