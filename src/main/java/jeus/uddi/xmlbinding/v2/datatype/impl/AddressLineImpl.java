/*
 * Binds one addressLine element. Its text becomes value, and the optional keyName and keyValue
 * attributes go into their own fields, each null when absent from the XML.
 */
package jeus.uddi.xmlbinding.v2.datatype.impl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

import jeus.uddi.xmlbinding.v2.datatype.AddressLine;

/**
 * Java class for the addressLine complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addressLine", propOrder = {
    "value"
})
@XmlRootElement(name = "addressLine")
public class AddressLineImpl implements AddressLine {

    // Holds the line's text. Because of @XmlValue, this class may add only attributes beside it,
    // not child elements.
    @XmlValue
    protected String value;
    // Optional attribute; null here means it is left out when marshalled.
    @XmlAttribute(name = "keyName")
    protected String keyName;
    @XmlAttribute(name = "keyValue")
    protected String keyValue;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getKeyName() {
        return keyName;
    }

    public void setKeyName(String value) {
        this.keyName = value;
    }

    public String getKeyValue() {
        return keyValue;
    }

    public void setKeyValue(String value) {
        this.keyValue = value;
    }

}
