/*
 * Holds a get_bindingDetail request as a repeated bindingKey element collected into a list, plus
 * the generic attribute.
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

import jeus.uddi.xmlbinding.v2.datatype.GetBindingDetail;

/**
 * Java class for the get_bindingDetail complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_bindingDetail", propOrder = {
    "bindingKey"
})
@XmlRootElement(name = "get_bindingDetail")
public class GetBindingDetailImpl implements GetBindingDetail {

    // Created eagerly so the getter never returns null; JAXB appends one entry per bindingKey
    // element, and an empty list writes no such elements.
    @XmlElement(name = "bindingKey")
    protected List<String> bindingKey = new ArrayList<String>();
    @XmlAttribute(name = "generic", required = true)
    protected String generic;

    // Returns the live list, not a copy; with no setter, callers add or remove keys here, and the
    // raw type drops the String element type.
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
