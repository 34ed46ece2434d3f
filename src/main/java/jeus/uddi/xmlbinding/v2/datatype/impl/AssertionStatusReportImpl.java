/*
 * Binds an assertionStatusReport: a list of assertionStatusItem children plus the required generic
 * and operator attributes. JAXB fills the list through the field. Callers read or extend it
 * through getAssertionStatusItem, which returns the list itself.
 */
package jeus.uddi.xmlbinding.v2.datatype.impl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import jeus.uddi.xmlbinding.v2.datatype.AssertionStatusItemType;
import jeus.uddi.xmlbinding.v2.datatype.AssertionStatusReport;

/**
 * Java class for the assertionStatusReport complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "assertionStatusReport", propOrder = {
    "assertionStatusItem"
})
@XmlRootElement(name = "assertionStatusReport")
public class AssertionStatusReportImpl implements AssertionStatusReport {

    // Initialised empty, so a report with no items marshals with no item elements and the getter
    // gives an empty list. Entries bind as AssertionStatusItemImpl.
    @XmlElement(name = "assertionStatusItem", type = AssertionStatusItemImpl.class)
    protected List<AssertionStatusItemType> assertionStatusItem = new ArrayList<AssertionStatusItemType>();
    @XmlAttribute(name = "generic", required = true)
    protected String generic;
    // Like generic, starts null; nothing here fills in a default.
    @XmlAttribute(name = "operator", required = true)
    protected String operator;

    public List getAssertionStatusItem() {
        return assertionStatusItem;
    }

    public String getGeneric() {
        return generic;
    }

    public void setGeneric(String value) {
        this.generic = value;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String value) {
        this.operator = value;
    }

}
