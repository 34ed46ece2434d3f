/*
 * Maps the find_binding request element. It has optional findQualifiers and tModelBag children, in
 * that order, and the generic, maxRows and serviceKey attributes. JAXB reads and writes the fields
 * directly, so the int conversion in the maxRows accessors applies only to Java callers.
 */
package jeus.uddi.xmlbinding.v2.datatype.impl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import jeus.uddi.xmlbinding.v2.datatype.FindBinding;
import jeus.uddi.xmlbinding.v2.datatype.FindQualifiersType;
import jeus.uddi.xmlbinding.v2.datatype.TModelBagType;

/**
 * Java class for the find_binding complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "find_binding", propOrder = {
    "findQualifiers",
    "tModelBag"
})
@XmlRootElement(name = "find_binding")
public class FindBindingImpl implements FindBinding {

    // Created as a FindQualifiersImpl when read; omitted from output while null.
    @XmlElement(name = "findQualifiers", type = FindQualifiersImpl.class)
    protected FindQualifiersType findQualifiers;
    // Created as a TModelBagImpl when read; omitted while null.
    @XmlElement(name = "tModelBag", type = TModelBagImpl.class)
    protected TModelBagType tModelBag;
    @XmlAttribute(name = "generic", required = true)
    protected String generic;
    // Integer rather than int, so an absent attribute stays null and is not written back on
    // output.
    @XmlAttribute(name = "maxRows")
    protected Integer maxRows;
    // Here the service key is an attribute, not a child element, and it is declared required but
    // not enforced by this code.
    @XmlAttribute(name = "serviceKey", required = true)
    protected String serviceKey;

    public FindQualifiersType getFindQualifiers() {
        return findQualifiers;
    }

    public void setFindQualifiers(FindQualifiersType value) {
        this.findQualifiers = value;
    }

    public TModelBagType getTModelBag() {
        return tModelBag;
    }

    public void setTModelBag(TModelBagType value) {
        this.tModelBag = value;
    }

    public String getGeneric() {
        return generic;
    }

    public void setGeneric(String value) {
        this.generic = value;
    }

    // Maps an absent attribute to 0. For example, no maxRows gives 0 and maxRows="25" gives 25, so
    // a result of 0 does not tell absent apart from an explicit 0.
    public int getMaxRows() {
        return (maxRows == null) ? 0 : maxRows.intValue();
    }

    // Autoboxes the value into the field, so after any call the attribute is written, even when it
    // is 0.
    public void setMaxRows(int value) {
        this.maxRows = value;
    }

    public String getServiceKey() {
        return serviceKey;
    }

    public void setServiceKey(String value) {
        this.serviceKey = value;
    }

}
