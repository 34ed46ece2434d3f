/*
 * Wraps a repeatable findQualifier element as a list of plain strings.
 */
package jeus.uddi.xmlbinding.v3.datatype.impl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import jeus.uddi.xmlbinding.v3.datatype.FindQualifiers;

/**
 * Java class for the findQualifiers complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "findQualifiers", propOrder = {
    "findQualifier"
})
@XmlRootElement(name = "findQualifiers")
public class FindQualifiersImpl implements FindQualifiers {

    // The elements are bound straight to String, so each findQualifier's text becomes one entry
    // and FindQualifierImpl is not involved here.
    @XmlElement(name = "findQualifier")
    protected List<String> findQualifier = new ArrayList<String>();

    // Returns the live raw list. There is no setter.
    public List getFindQualifier() {
        return findQualifier;
    }

}
