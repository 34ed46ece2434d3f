/*
 * Holds one tModelInfo summary: a single name child and the required tModelKey attribute, mapped
 * by JAXB from the fields.
 */
package jeus.uddi.xmlbinding.v2.datatype.impl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import jeus.uddi.xmlbinding.v2.datatype.NameType;
import jeus.uddi.xmlbinding.v2.datatype.TModelInfo;

/**
 * Java class for the tModelInfo complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tModelInfo", propOrder = {
    "name"
})
@XmlRootElement(name = "tModelInfo")
public class TModelInfoImpl implements TModelInfo {

    // One name rather than a list. JAXB creates a NameImpl for it when reading and omits the
    // element when the field is null.
    @XmlElement(name = "name", type = NameImpl.class)
    protected NameType name;
    // Written as an attribute on the tModelInfo tag.
    @XmlAttribute(name = "tModelKey", required = true)
    protected String tModelKey;

    public NameType getName() {
        return name;
    }

    public void setName(NameType value) {
        this.name = value;
    }

    public String getTModelKey() {
        return tModelKey;
    }

    public void setTModelKey(String value) {
        this.tModelKey = value;
    }

}
