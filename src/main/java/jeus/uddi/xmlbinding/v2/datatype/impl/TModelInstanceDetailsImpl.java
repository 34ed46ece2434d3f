/*
 * Wraps tModelInstanceInfo entries into one tModelInstanceDetails element. JAXB fills the list
 * with TModelInstanceInfoImpl objects when reading.
 */
package jeus.uddi.xmlbinding.v2.datatype.impl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import jeus.uddi.xmlbinding.v2.datatype.TModelInstanceDetails;
import jeus.uddi.xmlbinding.v2.datatype.TModelInstanceInfoType;

/**
 * Java class for the tModelInstanceDetails complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tModelInstanceDetails", propOrder = {
    "tModelInstanceInfo"
})
@XmlRootElement(name = "tModelInstanceDetails")
public class TModelInstanceDetailsImpl implements TModelInstanceDetails {

    // Declared with the interface type. The type attribute tells JAXB which class to build for
    // each entry.
    @XmlElement(name = "tModelInstanceInfo", type = TModelInstanceInfoImpl.class)
    protected List<TModelInstanceInfoType> tModelInstanceInfo = new ArrayList<TModelInstanceInfoType>();

    // Returns the field itself, so adding entries here is how instance infos are attached. With
    // none added, the element is written empty.
    public List getTModelInstanceInfo() {
        return tModelInstanceInfo;
    }

}
