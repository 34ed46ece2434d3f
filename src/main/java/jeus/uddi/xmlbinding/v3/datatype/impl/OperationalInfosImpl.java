/*
 * Wraps a sequence of operationalInfo elements with an optional truncated flag for JAXB binding.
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

import jeus.uddi.xmlbinding.v3.datatype.OperationalInfoType;
import jeus.uddi.xmlbinding.v3.datatype.OperationalInfos;

/**
 * Java class for the operationalInfos complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "operationalInfos", propOrder = {
    "operationalInfo"
})
@XmlRootElement(name = "operationalInfos")
public class OperationalInfosImpl implements OperationalInfos {

    // Created eagerly so getOperationalInfo never returns null. Because the field's element type
    // is an interface, each unmarshalled child is built as OperationalInfoImpl.
    @XmlElement(name = "operationalInfo", type = OperationalInfoImpl.class)
    protected List<OperationalInfoType> operationalInfo = new ArrayList<OperationalInfoType>();
    @XmlAttribute(name = "truncated")
    protected Boolean truncated;

    public List getOperationalInfo() {
        return operationalInfo;
    }

    // An absent attribute leaves truncated null, which reads as false. After setTruncated(false),
    // the attribute is written explicitly as false.
    public boolean isTruncated() {
        return (truncated == null) ? false : truncated.booleanValue();
    }

    public void setTruncated(boolean value) {
        this.truncated = value;
    }

}
