/*
 * Binds a businessList result: one businessInfos child, required generic and operator attributes,
 * and an optional truncated attribute. Unlike BusinessDetailImpl, the entries sit one level down
 * inside the businessInfos wrapper. Callers therefore go through getBusinessInfos and then that
 * object's list.
 */
package jeus.uddi.xmlbinding.v2.datatype.impl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import jeus.uddi.xmlbinding.v2.datatype.BusinessInfosType;
import jeus.uddi.xmlbinding.v2.datatype.BusinessList;

/**
 * Java class for the businessList complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "businessList", propOrder = {
    "businessInfos"
})
@XmlRootElement(name = "businessList")
public class BusinessListImpl implements BusinessList {

    // Null until set. JAXB creates a BusinessInfosImpl when reading, and a null value omits the
    // element.
    @XmlElement(name = "businessInfos", type = BusinessInfosImpl.class)
    protected BusinessInfosType businessInfos;
    @XmlAttribute(name = "generic", required = true)
    protected String generic;
    @XmlAttribute(name = "operator", required = true)
    protected String operator;
    // Stored as plain text with no parsing.
    @XmlAttribute(name = "truncated")
    protected String truncated;

    public BusinessInfosType getBusinessInfos() {
        return businessInfos;
    }

    // Stores the wrapper itself, so later additions to its list show here.
    public void setBusinessInfos(BusinessInfosType value) {
        this.businessInfos = value;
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
