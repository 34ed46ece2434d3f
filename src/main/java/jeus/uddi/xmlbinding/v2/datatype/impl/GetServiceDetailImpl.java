/*
 * Holds a get_serviceDetail request as a list of serviceKey elements plus the generic attribute.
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

import jeus.uddi.xmlbinding.v2.datatype.GetServiceDetail;

/**
 * Java class for the get_serviceDetail complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_serviceDetail", propOrder = {
    "serviceKey"
})
@XmlRootElement(name = "get_serviceDetail")
public class GetServiceDetailImpl implements GetServiceDetail {

    // Created eagerly so it is never null; each serviceKey element becomes one entry, and an empty
    // list writes no serviceKey elements.
    @XmlElement(name = "serviceKey")
    protected List<String> serviceKey = new ArrayList<String>();
    @XmlAttribute(name = "generic", required = true)
    protected String generic;

    // Returns the live list with no copy and no setter, so callers edit keys here; the raw List
    // type hides the String entries.
    public List getServiceKey() {
        return serviceKey;
    }

    public String getGeneric() {
        return generic;
    }

    public void setGeneric(String value) {
        this.generic = value;
    }

}
