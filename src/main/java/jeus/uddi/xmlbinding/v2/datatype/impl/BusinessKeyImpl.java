/*
 * Binds the businessKey element as an anonymous type carrying only text. The text is stored in
 * value and read or replaced by the two accessors.
 */
package jeus.uddi.xmlbinding.v2.datatype.impl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

import jeus.uddi.xmlbinding.v2.datatype.BusinessKey;

/**
 * Java class for the businessKey element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "businessKey")
public class BusinessKeyImpl implements BusinessKey {

    /**
     * Element text; null until set or unmarshalled.
     */
    @XmlValue
    protected String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
