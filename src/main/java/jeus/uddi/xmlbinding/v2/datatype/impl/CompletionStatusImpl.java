/*
 * Maps the completionStatus element, declared as an anonymous type, to one string holding its text
 * content.
 */
package jeus.uddi.xmlbinding.v2.datatype.impl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

import jeus.uddi.xmlbinding.v2.datatype.CompletionStatus;

/**
 * Java class for the completionStatus element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "completionStatus")
public class CompletionStatusImpl implements CompletionStatus {

    /**
     * Holds the element's text content; it stays null until JAXB unmarshals it or setValue is
     * called.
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
