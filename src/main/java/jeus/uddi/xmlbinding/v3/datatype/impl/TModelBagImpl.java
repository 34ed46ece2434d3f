/*
 * JAXB binding for the tModelBag element: a flat list of tModelKey strings, written as repeated
 * tModelKey child elements in the order the list holds them.
 */
package jeus.uddi.xmlbinding.v3.datatype.impl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import jeus.uddi.xmlbinding.v3.datatype.TModelBag;

/**
 * Java class for the tModelBag complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tModelBag", propOrder = {
    "tModelKey"
})
@XmlRootElement(name = "tModelBag")
public class TModelBagImpl implements TModelBag {

    @XmlElement(name = "tModelKey")
    protected List<String> tModelKey = new ArrayList<String>();

    // Returns the live backing list, never null; callers add keys to it directly because there is
    // no setter.
    public List getTModelKey() {
        return tModelKey;
    }

}
