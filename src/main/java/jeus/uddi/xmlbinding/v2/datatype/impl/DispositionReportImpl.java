/*
 * Maps the dispositionReport element: a list of result children plus the generic, operator and
 * truncated attributes. JAXB reads and writes the fields directly because access is by field.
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

import jeus.uddi.xmlbinding.v2.datatype.DispositionReport;
import jeus.uddi.xmlbinding.v2.datatype.ResultType;

/**
 * Java class for the dispositionReport complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "dispositionReport", propOrder = {
    "result"
})
@XmlRootElement(name = "dispositionReport")
public class DispositionReportImpl implements DispositionReport {

    // Each result child is created as a ResultImpl; the list keeps document order.
    @XmlElement(name = "result", type = ResultImpl.class)
    protected List<ResultType> result = new ArrayList<ResultType>();
    // generic and operator are both declared required, but no code here enforces that, so both
    // must be set before marshalling.
    @XmlAttribute(name = "generic", required = true)
    protected String generic;
    @XmlAttribute(name = "operator", required = true)
    protected String operator;
    // Optional, and kept as a raw string with no conversion; it is omitted from output while null.
    @XmlAttribute(name = "truncated")
    protected String truncated;

    // Returns the live list; results are added to it directly.
    public List getResult() {
        return result;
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

    public String getTruncated() {
        return truncated;
    }

    public void setTruncated(String value) {
        this.truncated = value;
    }

}
