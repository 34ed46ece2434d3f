/*
 * Holds a publisherAssertion as fromKey, toKey and one keyedReference child element, written in
 * that order. The two keys are plain strings, and the keyedReference field names
 * KeyedReferenceImpl so JAXB can create it on unmarshal.
 */
package jeus.uddi.xmlbinding.v2.datatype.impl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import jeus.uddi.xmlbinding.v2.datatype.KeyedReferenceType;
import jeus.uddi.xmlbinding.v2.datatype.PublisherAssertion;

/**
 * Java class for the publisherAssertion complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "publisherAssertion", propOrder = {
    "fromKey",
    "toKey",
    "keyedReference"
})
@XmlRootElement(name = "publisherAssertion")
public class PublisherAssertionImpl implements PublisherAssertion {

    // Both keys are kept as raw element text; null leaves that element out.
    @XmlElement(name = "fromKey")
    protected String fromKey;
    @XmlElement(name = "toKey")
    protected String toKey;
    // A single reference rather than a list, so a second keyedReference cannot be held; null means
    // the element is absent.
    @XmlElement(name = "keyedReference", type = KeyedReferenceImpl.class)
    protected KeyedReferenceType keyedReference;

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

}
