/*
 * Represents a save_business request: an authInfo token, the business entities to store,
 * plain-string uploadRegister values, and the required generic attribute. JAXB binds the fields
 * directly and writes the children in the order authInfo, businessEntity, uploadRegister.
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
import jeus.uddi.xmlbinding.v2.datatype.SaveBusiness;

/**
 * Java class for the save_business complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "save_business", propOrder = {
    "authInfo",
    "businessEntity",
    "uploadRegister"
})
@XmlRootElement(name = "save_business")
public class SaveBusinessImpl implements SaveBusiness {

    @XmlElement(name = "authInfo")
    protected String authInfo;
    // An interface-typed list. JAXB creates a BusinessEntityImpl for each businessEntity element
    // it reads.
    @XmlElement(name = "businessEntity", type = BusinessEntityImpl.class)
    protected List<BusinessEntityType> businessEntity = new ArrayList<BusinessEntityType>();
    // Each string becomes its own uploadRegister element, in list order.
    @XmlElement(name = "uploadRegister")
    protected List<String> uploadRegister = new ArrayList<String>();
    @XmlAttribute(name = "generic", required = true)
    protected String generic;

    public String getAuthInfo() {
        return authInfo;
    }

    public void setAuthInfo(String value) {
        this.authInfo = value;
    }

    // Both list getters return the live field, so whatever callers add is what gets marshalled.
    public List getBusinessEntity() {
        return businessEntity;
    }

    public List getUploadRegister() {
        return uploadRegister;
    }

    public String getGeneric() {
        return generic;
    }

    public void setGeneric(String value) {
        this.generic = value;
    }

}
