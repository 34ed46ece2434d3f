/*
 * JAXB binding for coveragePeriod: two optional Calendar bounds, startPoint then endPoint, each
 * written only when non-null.
 */
package jeus.uddi.xmlbinding.v3.subscription.impl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import jeus.uddi.xmlbinding.v3.subscription.CoveragePeriod;

/**
 * Java class for the coveragePeriod complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "coveragePeriod", propOrder = {
    "startPoint",
    "endPoint"
})
@XmlRootElement(name = "coveragePeriod")
public class CoveragePeriodImpl implements CoveragePeriod {

    // JAXB maps Calendar fields to xsd:dateTime by default, so the time zone held by the Calendar
    // carries into the XML text.
    @XmlElement(name = "startPoint")
    protected java.util.Calendar startPoint;
    @XmlElement(name = "endPoint")
    protected java.util.Calendar endPoint;

    // Returns the stored Calendar object itself; changing it afterwards also changes this period.
    public java.util.Calendar getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(java.util.Calendar value) {
        this.startPoint = value;
    }

    public java.util.Calendar getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(java.util.Calendar value) {
        this.endPoint = value;
    }

}
