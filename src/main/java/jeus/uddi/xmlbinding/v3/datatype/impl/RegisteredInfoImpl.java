/*
 * Binds registeredInfo, grouping an optional businessInfos block and an optional tModelInfos block
 * under one element with a truncated attribute. When reading, JAXB creates BusinessInfosImpl and
 * TModelInfosImpl for the interface-typed fields. It writes businessInfos before tModelInfos.
 */
package jeus.uddi.xmlbinding.v3.datatype.impl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import jeus.uddi.xmlbinding.v3.datatype.BusinessInfosType;
import jeus.uddi.xmlbinding.v3.datatype.RegisteredInfo;
import jeus.uddi.xmlbinding.v3.datatype.TModelInfosType;

/**
 * Java class for the registeredInfo complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "registeredInfo", propOrder = {
    "businessInfos",
    "tModelInfos"
})
@XmlRootElement(name = "registeredInfo")
public class RegisteredInfoImpl implements RegisteredInfo {

    @XmlElement(name = "businessInfos", type = BusinessInfosImpl.class)
    protected BusinessInfosType businessInfos;
    @XmlElement(name = "tModelInfos", type = TModelInfosImpl.class)
    protected TModelInfosType tModelInfos;
    // Kept boxed so an unset flag stays out of the XML. isTruncated turns null into false, while
    // setTruncated always stores a value, so after any call the attribute is written, even as
    // false.
    @XmlAttribute(name = "truncated")
    protected Boolean truncated;

    public BusinessInfosType getBusinessInfos() {
        return businessInfos;
    }

    public void setBusinessInfos(BusinessInfosType value) {
        this.businessInfos = value;
    }

    public TModelInfosType getTModelInfos() {
        return tModelInfos;
    }

    public void setTModelInfos(TModelInfosType value) {
        this.tModelInfos = value;
    }

    public boolean isTruncated() {
        return (truncated == null) ? false : truncated.booleanValue();
    }

    public void setTruncated(boolean value) {
        this.truncated = value;
    }

}
