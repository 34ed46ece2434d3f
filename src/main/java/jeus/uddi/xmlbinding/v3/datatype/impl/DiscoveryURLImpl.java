/*
 * Binds a discoveryURL element: the URL as text content plus an optional useType attribute.
 */
package jeus.uddi.xmlbinding.v3.datatype.impl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

import jeus.uddi.xmlbinding.v3.datatype.DiscoveryURL;

/**
 * Java class for the discoveryURL complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "discoveryURL", propOrder = {
    "value"
})
@XmlRootElement(name = "discoveryURL")
public class DiscoveryURLImpl implements DiscoveryURL {

    // Stored as a plain string. Nothing here parses it or checks it as a URL.
    @XmlValue
    protected String value;
    // When null, the attribute is left off the element when marshalled.
    @XmlAttribute(name = "useType")
    protected String useType;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUseType() {
        return useType;
    }

    public void setUseType(String value) {
        this.useType = value;
    }

}
