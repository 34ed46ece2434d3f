/*
 * JAXB binds this mutable bean to a find_relatedBusinesses element. Unmarshalling fills the fields
 * directly from XML, and marshalling writes back each non-null one. Child elements are written in
 * propOrder sequence, while maxRows and listHead travel as attributes. Because field access is
 * used, the getters and setters play no part in that conversion.
 */
package jeus.uddi.xmlbinding.v3.datatype.impl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import jeus.uddi.xmlbinding.v3.datatype.FindQualifiersType;
import jeus.uddi.xmlbinding.v3.datatype.FindRelatedBusinesses;
import jeus.uddi.xmlbinding.v3.datatype.KeyedReferenceType;

/**
 * Java class for the find_relatedBusinesses complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "find_relatedBusinesses", propOrder = {
    "authInfo",
    "findQualifiers",
    "businessKey",
    "fromKey",
    "toKey",
    "keyedReference"
})
@XmlRootElement(name = "find_relatedBusinesses")
public class FindRelatedBusinessesImpl implements FindRelatedBusinesses {

    @XmlElement(name = "authInfo")
    protected String authInfo;
    // The type attribute tells JAXB to build a FindQualifiersImpl for this interface-typed field
    // on unmarshal.
    @XmlElement(name = "findQualifiers", type = FindQualifiersImpl.class)
    protected FindQualifiersType findQualifiers;
    // businessKey, fromKey and toKey are independent fields. Nothing here stops more than one from
    // being set, and each non-null one is written as its own element.
    @XmlElement(name = "businessKey")
    protected String businessKey;
    @XmlElement(name = "fromKey")
    protected String fromKey;
    @XmlElement(name = "toKey")
    protected String toKey;
    // Only one keyedReference is held, created as a KeyedReferenceImpl when read from XML.
    @XmlElement(name = "keyedReference", type = KeyedReferenceImpl.class)
    protected KeyedReferenceType keyedReference;
    // Boxed so that an absent attribute stays null and is left out again on marshalling.
    @XmlAttribute(name = "maxRows")
    protected Integer maxRows;
    @XmlAttribute(name = "listHead")
    protected Integer listHead;

    public String getAuthInfo() {
        return authInfo;
    }

    public void setAuthInfo(String value) {
        this.authInfo = value;
    }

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

    public String getFromKey() {
        return fromKey;
    }

    public void setFromKey(String value) {
        this.fromKey = value;
    }

    public String getToKey() {
        return toKey;
    }

    public void setToKey(String value) {
        this.toKey = value;
    }

    public KeyedReferenceType getKeyedReference() {
        return keyedReference;
    }

    public void setKeyedReference(KeyedReferenceType value) {
        this.keyedReference = value;
    }

    // Maps an absent attribute to 0, so a caller cannot tell "not sent" from an explicit 0.
    public int getMaxRows() {
        return (maxRows == null) ? 0 : maxRows.intValue();
    }

    // Autoboxes, so after any call the field is non-null and the attribute is always written. For
    // example, setMaxRows(0) yields maxRows="0", while a fresh object writes no attribute, yet
    // both read back as 0.
    public void setMaxRows(int value) {
        this.maxRows = value;
    }

    public int getListHead() {
        return (listHead == null) ? 0 : listHead.intValue();
    }

    public void setListHead(int value) {
        this.listHead = value;
    }

}
