/*
 * JAXB binding for a standalone tModelKey element whose whole content is one string: @XmlValue
 * maps the field to the element's text, and the empty type name makes the type anonymous.
 */
package jeus.uddi.xmlbinding.v3.datatype.impl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

import jeus.uddi.xmlbinding.v3.datatype.TModelKey;

/**
 * Java class for the tModelKey element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "tModelKey")
public class TModelKeyImpl implements TModelKey {

    @XmlValue
    protected String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
