/*
 * Maps the delete_binding request element. It has an optional authInfo child, then zero or more
 * bindingKey children in that order, and a generic attribute. JAXB reads and writes the fields
 * directly, not through the accessors.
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

import jeus.uddi.xmlbinding.v2.datatype.DeleteBinding;

/**
 * Java class for the delete_binding complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "delete_binding", propOrder = {
    "authInfo",
    "bindingKey"
})
@XmlRootElement(name = "delete_binding")
public class DeleteBindingImpl implements DeleteBinding {

    @XmlElement(name = "authInfo")
    protected String authInfo;
    // Plain strings, one for each bindingKey element, kept in document order.
    @XmlElement(name = "bindingKey")
    protected List<String> bindingKey = new ArrayList<String>();
    // Declared required, but no code here enforces it, so callers set it before marshalling.
    @XmlAttribute(name = "generic", required = true)
    protected String generic;

    public String getAuthInfo() {
        return authInfo;
    }

    public void setAuthInfo(String value) {
        this.authInfo = value;
    }

    // Returns the live list; keys are added to it directly, since there is no setter.
    public List getBindingKey() {
        return bindingKey;
    }

    public String getGeneric() {
        return generic;
    }

    public void setGeneric(String value) {
        this.generic = value;
    }

}
