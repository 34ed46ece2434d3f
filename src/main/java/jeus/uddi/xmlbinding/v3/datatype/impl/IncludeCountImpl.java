/*
 * JAXB binds an includeCount element whose text is read and written as the int field.
 */
package jeus.uddi.xmlbinding.v3.datatype.impl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

import jeus.uddi.xmlbinding.v3.datatype.IncludeCount;

/**
 * Java class for the includeCount element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "includeCount")
public class IncludeCountImpl implements IncludeCount {

    /**
     * A primitive int, so an unset value is 0 and 0 is always written; absence cannot be
     * represented.
     */
    @XmlValue
    protected int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

}
