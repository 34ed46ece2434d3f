/*
 * Binds a report made of a list of result elements and a truncated attribute on the report
 * element.
 */
package jeus.uddi.xmlbinding.v3.datatype.impl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import jeus.uddi.xmlbinding.v3.datatype.DispositionReport;
import jeus.uddi.xmlbinding.v3.datatype.ResultType;

/**
 * Java class for the dispositionReport complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "dispositionReport", propOrder = {
    "result"
})
@XmlRootElement(name = "dispositionReport")
public class DispositionReportImpl implements DispositionReport {

    // JAXB creates a ResultImpl for each result element and appends it here.
    @XmlElement(name = "result", type = ResultImpl.class)
    protected List<ResultType> result = new ArrayList<ResultType>();
    // This is a Boolean wrapper, so null means the attribute was absent.
    @XmlAttribute(name = "truncated")
    protected Boolean truncated;

    public List getResult() {
        return result;
    }

    // Absent reads as false, so callers cannot tell an absent attribute from an explicit false.
    // After any setTruncated call, the attribute is always written.
    public boolean isTruncated() {
        return (truncated == null) ? false : truncated.booleanValue();
    }

    public void setTruncated(boolean value) {
        this.truncated = value;
    }

}
