/*
 * JAXB binds keyedReferenceGroup: a required tModelKey attribute plus any number of keyedReference
 * children, each built as a KeyedReferenceImpl. The group's own tModelKey is stored apart from the
 * tModelKey on each member, and nothing here keeps them in agreement.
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

import jeus.uddi.xmlbinding.v3.datatype.KeyedReferenceGroup;
import jeus.uddi.xmlbinding.v3.datatype.KeyedReferenceType;

/**
 * Java class for the keyedReferenceGroup complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "keyedReferenceGroup", propOrder = {
    "keyedReference"
})
@XmlRootElement(name = "keyedReferenceGroup")
public class KeyedReferenceGroupImpl implements KeyedReferenceGroup {

    @XmlElement(name = "keyedReference", type = KeyedReferenceImpl.class)
    protected List<KeyedReferenceType> keyedReference = new ArrayList<KeyedReferenceType>();
    @XmlAttribute(name = "tModelKey", required = true)
    protected String tModelKey;

    // Returns the live list without copying, and there is no setter. The raw type leaves member
    // types unchecked.
    public List getKeyedReference() {
        return keyedReference;
    }

    public String getTModelKey() {
        return tModelKey;
    }

    public void setTModelKey(String value) {
        this.tModelKey = value;
    }

}
