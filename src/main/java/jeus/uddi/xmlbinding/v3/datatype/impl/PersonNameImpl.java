/*
 * Binds personName as a text-only element that keeps the name as character data and its language
 * in the standard xml:lang attribute.
 */
package jeus.uddi.xmlbinding.v3.datatype.impl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

import jeus.uddi.xmlbinding.v3.datatype.PersonName;

/**
 * Java class for the personName complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "personName", propOrder = {
    "value"
})
@XmlRootElement(name = "personName")
public class PersonNameImpl implements PersonName {

    @XmlValue
    protected String value;
    // The namespace ties this to the reserved xml prefix, so it is written as xml:lang rather than
    // a plain lang attribute. A null value omits the attribute.
    @XmlAttribute(name = "lang", namespace = "http://www.w3.org/XML/1998/namespace")
    protected String lang;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String value) {
        this.lang = value;
    }

}
