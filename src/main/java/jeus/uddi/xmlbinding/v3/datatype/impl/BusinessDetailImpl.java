/*
 * Binds a businessDetail result: a repeated list of business entities and a truncated flag
 * attribute.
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

import jeus.uddi.xmlbinding.v3.datatype.BusinessDetail;
import jeus.uddi.xmlbinding.v3.datatype.BusinessEntityType;

/**
 * Java class for the businessDetail complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "businessDetail", propOrder = {
    "businessEntity"
})
@XmlRootElement(name = "businessDetail")
public class BusinessDetailImpl implements BusinessDetail {

    // Created empty and returned live by getBusinessEntity; unmarshalled entries are
    // BusinessEntityImpl instances.
    @XmlElement(name = "businessEntity", type = BusinessEntityImpl.class)
    protected List<BusinessEntityType> businessEntity = new ArrayList<BusinessEntityType>();
    @XmlAttribute(name = "truncated")
    protected Boolean truncated;

    public List getBusinessEntity() {
        return businessEntity;
    }

    // A null field means the attribute was absent, and it reads as false.
    public boolean isTruncated() {
        return (truncated == null) ? false : truncated.booleanValue();
    }

    // Stores a boxed value, so even false is then written out as truncated="false".
    public void setTruncated(boolean value) {
        this.truncated = value;
    }

}
