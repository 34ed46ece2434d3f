/*
 * JAXB binds keysOwned with optional fromKey and toKey child elements, written in that order.
 */
package jeus.uddi.xmlbinding.v3.datatype.impl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import jeus.uddi.xmlbinding.v3.datatype.KeysOwned;

/**
 * Java class for the keysOwned complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "keysOwned", propOrder = {
    "fromKey",
    "toKey"
})
@XmlRootElement(name = "keysOwned")
public class KeysOwnedImpl implements KeysOwned {

    // Plain Strings rather than FromKeyImpl objects, and a null field writes no element.
    @XmlElement(name = "fromKey")
    protected String fromKey;
    @XmlElement(name = "toKey")
    protected String toKey;

    public String getFromKey() {
        return fromKey;
    }

    public void setFromKey(String value) {
        this.fromKey = value;
    }

    public String getToKey() {
        return toKey;
    }

    // No check ties toKey to fromKey, so either may be set alone.
    public void setToKey(String value) {
        this.toKey = value;
    }

}
