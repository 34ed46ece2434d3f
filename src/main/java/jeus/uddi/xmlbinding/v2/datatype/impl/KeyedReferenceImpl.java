/*
 * Binds keyedReference as three attributes, tModelKey, keyName and keyValue, with no element
 * content.
 */
package jeus.uddi.xmlbinding.v2.datatype.impl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import jeus.uddi.xmlbinding.v2.datatype.KeyedReference;

/**
 * Java class for the keyedReference complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "keyedReference")
@XmlRootElement(name = "keyedReference")
public class KeyedReferenceImpl implements KeyedReference {

    /**
     * Not marked required, so null is a normal state and simply omits the attribute.
     */
    @XmlAttribute(name = "tModelKey")
    protected String tModelKey;
    @XmlAttribute(name = "keyName")
    protected String keyName;
    /**
     * Only keyValue is marked required, but like the other two it is a plain string that the
     * setter stores without checking.
     */
    @XmlAttribute(name = "keyValue", required = true)
    protected String keyValue;

    public String getTModelKey() {
        return tModelKey;
    }

    public void setTModelKey(String value) {
        this.tModelKey = value;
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
