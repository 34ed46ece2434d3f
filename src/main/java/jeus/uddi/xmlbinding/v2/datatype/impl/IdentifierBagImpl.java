/*
 * Holds an identifierBag as a list of keyedReference children, each unmarshalled as a
 * KeyedReferenceImpl.
 */
package jeus.uddi.xmlbinding.v2.datatype.impl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import jeus.uddi.xmlbinding.v2.datatype.IdentifierBag;
import jeus.uddi.xmlbinding.v2.datatype.KeyedReferenceType;

/**
 * Java class for the identifierBag complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "identifierBag", propOrder = {
    "keyedReference"
})
@XmlRootElement(name = "identifierBag")
public class IdentifierBagImpl implements IdentifierBag {

    // Initialised empty so the getter never returns null; an empty list marshals to an
    // identifierBag with no children.
    @XmlElement(name = "keyedReference", type = KeyedReferenceImpl.class)
    protected List<KeyedReferenceType> keyedReference = new ArrayList<KeyedReferenceType>();

    // Returns the live list, and with no setter, entries are added or removed here directly.
    public List getKeyedReference() {
        return keyedReference;
    }

}
