/*
 * Binds relatedBusinessInfos as a container for any number of relatedBusinessInfo elements.
 */
package jeus.uddi.xmlbinding.v3.datatype.impl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import jeus.uddi.xmlbinding.v3.datatype.RelatedBusinessInfoType;
import jeus.uddi.xmlbinding.v3.datatype.RelatedBusinessInfos;

/**
 * Java class for the relatedBusinessInfos complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "relatedBusinessInfos", propOrder = {
    "relatedBusinessInfo"
})
@XmlRootElement(name = "relatedBusinessInfos")
public class RelatedBusinessInfosImpl implements RelatedBusinessInfos {

    // An eager list, so the getter never yields null. Unmarshalled entries are
    // RelatedBusinessInfoImpl instances. getRelatedBusinessInfo returns this same object, so edits
    // made through it are what gets marshalled.
    @XmlElement(name = "relatedBusinessInfo", type = RelatedBusinessInfoImpl.class)
    protected List<RelatedBusinessInfoType> relatedBusinessInfo = new ArrayList<RelatedBusinessInfoType>();

    public List getRelatedBusinessInfo() {
        return relatedBusinessInfo;
    }

}
