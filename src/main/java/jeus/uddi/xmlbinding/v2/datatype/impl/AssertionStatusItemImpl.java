package jeus.uddi.xmlbinding.v2.datatype.impl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import jeus.uddi.xmlbinding.v2.datatype.AssertionStatusItem;
import jeus.uddi.xmlbinding.v2.datatype.KeyedReferenceType;
import jeus.uddi.xmlbinding.v2.datatype.KeysOwnedType;

/**
 * Java class for the assertionStatusItem complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "assertionStatusItem", propOrder = {
    "fromKey",
    "toKey",
    "keyedReference",
    "keysOwned"
})
@XmlRootElement(name = "assertionStatusItem")
public class AssertionStatusItemImpl implements AssertionStatusItem {

    // Binds one assertionStatusItem: fromKey, toKey, a keyedReference child and a keysOwned child,
    // written in that order, plus a required completionStatus attribute. The two keys are plain
    // strings, while the nested children are typed by interface and created as KeyedReferenceImpl
    // and KeysOwnedImpl when read. Every accessor just swaps a reference.
    @XmlElement(name = "fromKey")
    protected String fromKey;
    @XmlElement(name = "toKey")
    protected String toKey;
    // The interface type lets callers pass any KeyedReferenceType, but the annotation binds the
    // element to KeyedReferenceImpl, so that is the class JAXB builds on unmarshal.
    @XmlElement(name = "keyedReference", type = KeyedReferenceImpl.class)
    protected KeyedReferenceType keyedReference;
    @XmlElement(name = "keysOwned", type = KeysOwnedImpl.class)
    protected KeysOwnedType keysOwned;
    // Required only in the schema sense; it stays null until set or read from XML.
    @XmlAttribute(name = "completionStatus", required = true)
    protected String completionStatus;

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

    // Stores the given object itself, so later changes to it show up here. Passing null drops the
    // element.
    public void setKeyedReference(KeyedReferenceType value) {
        this.keyedReference = value;
    }

    public KeysOwnedType getKeysOwned() {
        return keysOwned;
    }

    public void setKeysOwned(KeysOwnedType value) {
        this.keysOwned = value;
    }

    public String getCompletionStatus() {
        return completionStatus;
    }

    public void setCompletionStatus(String value) {
        this.completionStatus = value;
    }

}
