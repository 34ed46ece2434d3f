/*
 * Models a serviceList reply: one serviceInfos child that wraps the matched services, plus
 * generic, operator and truncated attributes. Each property has a getter and a setter over a field
 * that JAXB binds directly.
 */
package jeus.uddi.xmlbinding.v2.datatype.impl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import jeus.uddi.xmlbinding.v2.datatype.ServiceInfosType;
import jeus.uddi.xmlbinding.v2.datatype.ServiceList;

/**
 * Java class for the serviceList complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "serviceList", propOrder = {
    "serviceInfos"
})
@XmlRootElement(name = "serviceList")
public class ServiceListImpl implements ServiceList {

    // A single wrapper object, not a list. When it is null, no serviceInfos element is written;
    // when reading, JAXB creates a ServiceInfosImpl.
    @XmlElement(name = "serviceInfos", type = ServiceInfosImpl.class)
    protected ServiceInfosType serviceInfos;
    // generic and operator are flagged required for the schema, but the setters accept any string,
    // including null.
    @XmlAttribute(name = "generic", required = true)
    protected String generic;
    @XmlAttribute(name = "operator", required = true)
    protected String operator;
    // Stored as a raw string and returned unchanged by getTruncated.
    @XmlAttribute(name = "truncated")
    protected String truncated;

    public ServiceInfosType getServiceInfos() {
        return serviceInfos;
    }

    public void setServiceInfos(ServiceInfosType value) {
        this.serviceInfos = value;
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
