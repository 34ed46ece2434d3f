/*
 * Maps the categoryBag XML element for JAXB, which reads and writes the keyedReference list field
 * directly because access is by field.
 */
package jeus.uddi.xmlbinding.v2.datatype.impl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import jeus.uddi.xmlbinding.v2.datatype.CategoryBag;
import jeus.uddi.xmlbinding.v2.datatype.KeyedReferenceType;

/**
 * Java class for the categoryBag complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "categoryBag", propOrder = {
    "keyedReference"
})
@XmlRootElement(name = "categoryBag")
public class CategoryBagImpl implements CategoryBag {

    // Each keyedReference child is created as a KeyedReferenceImpl, since JAXB cannot instantiate
    // the interface type.
    @XmlElement(name = "keyedReference", type = KeyedReferenceImpl.class)
    protected List<KeyedReferenceType> keyedReference = new ArrayList<KeyedReferenceType>();

    // Returns the live list itself, and there is no setter, so references are added through this
    // list.
    public List getKeyedReference() {
        return keyedReference;
    }

}
