/*
 * JAXB binding for the validate_values complex type: zero or more businessEntity, businessService
 * and tModel children, written in that order per propOrder, plus a required generic attribute. The
 * three lists start empty at construction and have no setters, so callers fill them through the
 * live lists the getters return.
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

import jeus.uddi.xmlbinding.v2.datatype.BusinessEntityType;
import jeus.uddi.xmlbinding.v2.datatype.BusinessServiceType;
import jeus.uddi.xmlbinding.v2.datatype.TModelType;
import jeus.uddi.xmlbinding.v2.datatype.ValidateValues;

/**
 * Java class for the validate_values complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "validate_values", propOrder = {
    "businessEntity",
    "businessService",
    "tModel"
})
@XmlRootElement(name = "validate_values")
public class ValidateValuesImpl implements ValidateValues {

    // Each list is bound to an implementation class, so unmarshalled items are BusinessEntityImpl,
    // BusinessServiceImpl or TModelImpl instances.
    @XmlElement(name = "businessEntity", type = BusinessEntityImpl.class)
    protected List<BusinessEntityType> businessEntity = new ArrayList<BusinessEntityType>();
    @XmlElement(name = "businessService", type = BusinessServiceImpl.class)
    protected List<BusinessServiceType> businessService = new ArrayList<BusinessServiceType>();
    @XmlElement(name = "tModel", type = TModelImpl.class)
    protected List<TModelType> tModel = new ArrayList<TModelType>();
    // Required in the mapping, but nothing here enforces it; set it before marshalling.
    @XmlAttribute(name = "generic", required = true)
    protected String generic;

    // Returns the field itself rather than a copy, so adding to it changes what is marshalled; the
    // raw List type lets callers add elements of any type without a compile error.
    public List getBusinessEntity() {
        return businessEntity;
    }

    public List getBusinessService() {
        return businessService;
    }

    public List getTModel() {
        return tModel;
    }

    public String getGeneric() {
        return generic;
    }

    public void setGeneric(String value) {
        this.generic = value;
    }

}
