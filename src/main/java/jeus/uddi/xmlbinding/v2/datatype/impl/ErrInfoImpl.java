/*
 * Maps the errInfo element: its text content goes to value and its errCode attribute goes to
 * errCode. JAXB sets both fields directly.
 */
package jeus.uddi.xmlbinding.v2.datatype.impl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

import jeus.uddi.xmlbinding.v2.datatype.ErrInfo;

/**
 * Java class for the errInfo complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "errInfo", propOrder = {
    "value"
})
@XmlRootElement(name = "errInfo")
public class ErrInfoImpl implements ErrInfo {

    // Holds the element's text content; it stays null until it is read or set.
    @XmlValue
    protected String value;
    // Declared required, but no code here checks it, so callers set it before marshalling.
    @XmlAttribute(name = "errCode", required = true)
    protected String errCode;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String value) {
        this.errCode = value;
    }

}
