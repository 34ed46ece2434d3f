/*
 * Binds an address element: an ordered list of addressLine children plus four optional string
 * attributes. JAXB fills and reads the fields directly, and the accessors only expose them.
 */
package jeus.uddi.xmlbinding.v3.datatype.impl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import jeus.uddi.xmlbinding.v3.datatype.Address;
import jeus.uddi.xmlbinding.v3.datatype.AddressLineType;

/**
 * Java class for the address complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "address", propOrder = {
    "addressLine"
})
@XmlRootElement(name = "address")
public class AddressImpl implements Address {

    // Starts empty and is never replaced, so getAddressLine returns this same list for the
    // object's life; each addressLine child is unmarshalled as an AddressLineImpl.
    @XmlElement(name = "addressLine", type = AddressLineImpl.class)
    protected List<AddressLineType> addressLine = new ArrayList<AddressLineType>();
    // Bound in the XML namespace, so it reads and writes the xml:lang attribute rather than a
    // plain lang attribute.
    @XmlAttribute(name = "lang", namespace = "http://www.w3.org/XML/1998/namespace")
    protected String lang;
    @XmlAttribute(name = "useType")
    protected String useType;
    @XmlAttribute(name = "sortCode")
    protected String sortCode;
    // Like useType and sortCode, this is null when the attribute is absent and is then omitted on
    // output.
    @XmlAttribute(name = "tModelKey")
    protected String tModelKey;

    public List getAddressLine() {
        return addressLine;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String value) {
        this.lang = value;
    }

    public String getUseType() {
        return useType;
    }

    public void setUseType(String value) {
        this.useType = value;
    }

    public String getSortCode() {
        return sortCode;
    }

    public void setSortCode(String value) {
        this.sortCode = value;
    }

    public String getTModelKey() {
        return tModelKey;
    }

    public void setTModelKey(String value) {
        this.tModelKey = value;
    }

}
