/*
 * Holds a get_tModelDetail request as a list of tModelKey elements plus the generic attribute.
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

import jeus.uddi.xmlbinding.v2.datatype.GetTModelDetail;

/**
 * Java class for the get_tModelDetail complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_tModelDetail", propOrder = {
    "tModelKey"
})
@XmlRootElement(name = "get_tModelDetail")
public class GetTModelDetailImpl implements GetTModelDetail {

    // Initialised empty so the getter never returns null; JAXB adds one entry per tModelKey
    // element, and an empty list marshals to none.
    @XmlElement(name = "tModelKey")
    protected List<String> tModelKey = new ArrayList<String>();
    @XmlAttribute(name = "generic", required = true)
    protected String generic;

    // Exposes the list JAXB itself reads and writes, so caller changes are marshalled directly;
    // the return type is a raw List.
    public List getTModelKey() {
        return tModelKey;
    }

    public String getGeneric() {
        return generic;
    }

    public void setGeneric(String value) {
        this.generic = value;
    }

}
