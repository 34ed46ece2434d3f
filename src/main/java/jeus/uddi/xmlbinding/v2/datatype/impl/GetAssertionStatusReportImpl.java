/*
 * Holds a get_assertionStatusReport request in which authInfo and completionStatus are child
 * elements written in that order and generic is an attribute. Every value is a plain string, and
 * each setter only stores its argument without parsing or checking.
 */
package jeus.uddi.xmlbinding.v2.datatype.impl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import jeus.uddi.xmlbinding.v2.datatype.GetAssertionStatusReport;

/**
 * Java class for the get_assertionStatusReport complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_assertionStatusReport", propOrder = {
    "authInfo",
    "completionStatus"
})
@XmlRootElement(name = "get_assertionStatusReport")
public class GetAssertionStatusReportImpl implements GetAssertionStatusReport {

    @XmlElement(name = "authInfo")
    protected String authInfo;
    // The element text is kept exactly as received, and a null value means the element is not
    // written.
    @XmlElement(name = "completionStatus")
    protected String completionStatus;
    // Marked required, yet nothing here rejects null; a null value produces no attribute on
    // marshal.
    @XmlAttribute(name = "generic", required = true)
    protected String generic;

    public String getAuthInfo() {
        return authInfo;
    }

    public void setAuthInfo(String value) {
        this.authInfo = value;
    }

    public String getCompletionStatus() {
        return completionStatus;
    }

    public void setCompletionStatus(String value) {
        this.completionStatus = value;
    }

    public String getGeneric() {
        return generic;
    }

    public void setGeneric(String value) {
        this.generic = value;
    }

}
