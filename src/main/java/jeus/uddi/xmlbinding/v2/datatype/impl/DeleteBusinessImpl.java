/*
 * Maps the delete_business request element. It has an optional authInfo child, then zero or more
 * businessKey children in that order, and a generic attribute. JAXB accesses the fields directly.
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

import jeus.uddi.xmlbinding.v2.datatype.DeleteBusiness;

/**
 * Java class for the delete_business complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "delete_business", propOrder = {
    "authInfo",
    "businessKey"
})
@XmlRootElement(name = "delete_business")
public class DeleteBusinessImpl implements DeleteBusiness {

    @XmlElement(name = "authInfo")
    protected String authInfo;
    // Plain strings, one for each businessKey element, kept in document order.
    @XmlElement(name = "businessKey")
    protected List<String> businessKey = new ArrayList<String>();
    // Declared required, but nothing here checks it, so callers must set it before marshalling.
    @XmlAttribute(name = "generic", required = true)
    protected String generic;

    public String getAuthInfo() {
        return authInfo;
    }

    public void setAuthInfo(String value) {
        this.authInfo = value;
    }

    // Returns the live list; callers add keys to it because no setter exists.
    public List getBusinessKey() {
        return businessKey;
    }

    public String getGeneric() {
        return generic;
    }

    public void setGeneric(String value) {
        this.generic = value;
    }

}
