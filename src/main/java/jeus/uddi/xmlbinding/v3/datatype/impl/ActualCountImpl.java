/*
 * Binds the actualCount element as an anonymous type whose text body is a single integer count.
 */
package jeus.uddi.xmlbinding.v3.datatype.impl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

import jeus.uddi.xmlbinding.v3.datatype.ActualCount;

/**
 * Java class for the actualCount element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "actualCount")
public class ActualCountImpl implements ActualCount {

    /**
     * Being a primitive int, a new instance reads 0 until set; unmarshalled text is parsed as an
     * integer.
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
