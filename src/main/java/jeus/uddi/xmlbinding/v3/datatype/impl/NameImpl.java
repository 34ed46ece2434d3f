/*
 * JAXB binds a name element whose text is the value field and whose lang field is the xml:lang
 * attribute.
 */
package jeus.uddi.xmlbinding.v3.datatype.impl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

import jeus.uddi.xmlbinding.v3.datatype.Name;

/**
 * Java class for the name complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "name", propOrder = {
    "value"
})
@XmlRootElement(name = "name")
public class NameImpl implements Name {

    // As the only propOrder entry and an XmlValue, it becomes the element's text rather than a
    // child element.
    @XmlValue
    protected String value;
    // Bound in the XML namespace, so it reads and writes xml:lang rather than a plain lang
    // attribute. A null value omits it.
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
