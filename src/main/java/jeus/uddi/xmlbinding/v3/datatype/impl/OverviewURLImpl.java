/*
 * Binds overviewURL as an element whose text content is the URL string, with an optional useType
 * attribute beside it.
 */
package jeus.uddi.xmlbinding.v3.datatype.impl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

import jeus.uddi.xmlbinding.v3.datatype.OverviewURL;

/**
 * Java class for the overviewURL complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "overviewURL", propOrder = {
    "value"
})
@XmlRootElement(name = "overviewURL")
public class OverviewURLImpl implements OverviewURL {

    // @XmlValue makes this the element's character data, so the type carries no child elements.
    // useType is the only other mapped field.
    @XmlValue
    protected String value;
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
