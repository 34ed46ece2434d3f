/*
 * JAXB binding for tModelInfos: a wrapper holding zero or more tModelInfo summaries, each created
 * as a TModelInfoImpl on unmarshal because the list's element type is an interface.
 */
package jeus.uddi.xmlbinding.v3.datatype.impl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import jeus.uddi.xmlbinding.v3.datatype.TModelInfoType;
import jeus.uddi.xmlbinding.v3.datatype.TModelInfos;

/**
 * Java class for the tModelInfos complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tModelInfos", propOrder = {
    "tModelInfo"
})
@XmlRootElement(name = "tModelInfos")
public class TModelInfosImpl implements TModelInfos {

    @XmlElement(name = "tModelInfo", type = TModelInfoImpl.class)
    protected List<TModelInfoType> tModelInfo = new ArrayList<TModelInfoType>();

    // Returns the live list; an empty list marshals as a tModelInfos element with no children.
    public List getTModelInfo() {
        return tModelInfo;
    }

}
