/*
 * Holds a business search result for JAXB binding: an optional list description, the business
 * entries and a truncated flag. With field access, JAXB reads and writes the annotated fields
 * directly, and propOrder puts listDescription before businessInfos when marshalling.
 */
package jeus.uddi.xmlbinding.v3.datatype.impl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import jeus.uddi.xmlbinding.v3.datatype.BusinessInfosType;
import jeus.uddi.xmlbinding.v3.datatype.BusinessList;
import jeus.uddi.xmlbinding.v3.datatype.ListDescriptionType;

/**
 * Java class for the businessList complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "businessList", propOrder = {
    "listDescription",
    "businessInfos"
})
@XmlRootElement(name = "businessList")
public class BusinessListImpl implements BusinessList {

    // The field has an interface type, so type= tells JAXB to create a ListDescriptionImpl when
    // unmarshalling.
    @XmlElement(name = "listDescription", type = ListDescriptionImpl.class)
    protected ListDescriptionType listDescription;
    @XmlElement(name = "businessInfos", type = BusinessInfosImpl.class)
    protected BusinessInfosType businessInfos;
    // This is a Boolean wrapper, so null means the attribute was absent and nothing is written for
    // it.
    @XmlAttribute(name = "truncated")
    protected Boolean truncated;

    public ListDescriptionType getListDescription() {
        return listDescription;
    }

    public void setListDescription(ListDescriptionType value) {
        this.listDescription = value;
    }

    public BusinessInfosType getBusinessInfos() {
        return businessInfos;
    }

    public void setBusinessInfos(BusinessInfosType value) {
        this.businessInfos = value;
    }

    // An absent attribute reads as false. After any call to setTruncated, even with false, the
    // attribute is written out.
    public boolean isTruncated() {
        return (truncated == null) ? false : truncated.booleanValue();
    }

    public void setTruncated(boolean value) {
        this.truncated = value;
    }

}
