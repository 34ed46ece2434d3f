/*
 * Holds a get_businessDetail request as a list of businessKey elements plus the generic attribute.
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

import jeus.uddi.xmlbinding.v2.datatype.GetBusinessDetail;

/**
 * Java class for the get_businessDetail complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_businessDetail", propOrder = {
    "businessKey"
})
@XmlRootElement(name = "get_businessDetail")
public class GetBusinessDetailImpl implements GetBusinessDetail {

    // Built at construction so the getter never yields null; JAXB fills it element by element on
    // unmarshal, and an empty list writes no businessKey.
    @XmlElement(name = "businessKey")
    protected List<String> businessKey = new ArrayList<String>();
    @XmlAttribute(name = "generic", required = true)
    protected String generic;

    // Returns the list itself rather than a copy, so edits by the caller change what is
    // marshalled; the raw List hides the String type.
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
