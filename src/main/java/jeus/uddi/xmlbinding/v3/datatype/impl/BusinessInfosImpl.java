/*
 * Binds a businessInfos element, a wrapper around repeated businessInfo children.
 */
package jeus.uddi.xmlbinding.v3.datatype.impl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import jeus.uddi.xmlbinding.v3.datatype.BusinessInfoType;
import jeus.uddi.xmlbinding.v3.datatype.BusinessInfos;

/**
 * Java class for the businessInfos complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "businessInfos", propOrder = {
    "businessInfo"
})
@XmlRootElement(name = "businessInfos")
public class BusinessInfosImpl implements BusinessInfos {

    // Created empty and never replaced; unmarshalled children are BusinessInfoImpl instances.
    @XmlElement(name = "businessInfo", type = BusinessInfoImpl.class)
    protected List<BusinessInfoType> businessInfo = new ArrayList<BusinessInfoType>();

    // Returns the live list and has no setter, so entries are added through it.
    public List getBusinessInfo() {
        return businessInfo;
    }

}
