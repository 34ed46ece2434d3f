/*
 * Binds a businessEntityExt element that wraps at most one businessEntity child, created as
 * BusinessEntityImpl when read. It holds nothing else of its own.
 */
package jeus.uddi.xmlbinding.v2.datatype.impl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import jeus.uddi.xmlbinding.v2.datatype.BusinessEntityExt;
import jeus.uddi.xmlbinding.v2.datatype.BusinessEntityType;

/**
 * Java class for the businessEntityExt complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "businessEntityExt", propOrder = {
    "businessEntity"
})
@XmlRootElement(name = "businessEntityExt")
public class BusinessEntityExtImpl implements BusinessEntityExt {

    // Null until set or unmarshalled; a null value leaves the child out.
    @XmlElement(name = "businessEntity", type = BusinessEntityImpl.class)
    protected BusinessEntityType businessEntity;

    public BusinessEntityType getBusinessEntity() {
        return businessEntity;
    }

    // Stores the given entity itself, so later changes to it show through.
    public void setBusinessEntity(BusinessEntityType value) {
        this.businessEntity = value;
    }

}
