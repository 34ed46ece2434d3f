/*
 * Holds one tModelInstanceInfo: descriptions, an optional instanceDetails child, and the required
 * tModelKey attribute. JAXB maps the fields directly and writes the descriptions before
 * instanceDetails, as propOrder lists them.
 */
package jeus.uddi.xmlbinding.v2.datatype.impl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import jeus.uddi.xmlbinding.v2.datatype.DescriptionType;
import jeus.uddi.xmlbinding.v2.datatype.InstanceDetailsType;
import jeus.uddi.xmlbinding.v2.datatype.TModelInstanceInfo;

/**
 * Java class for the tModelInstanceInfo complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tModelInstanceInfo", propOrder = {
    "description",
    "instanceDetails"
})
@XmlRootElement(name = "tModelInstanceInfo")
public class TModelInstanceInfoImpl implements TModelInstanceInfo {

    // JAXB creates DescriptionImpl objects for this list when reading. Callers add to it through
    // getDescription, which returns the live list.
    @XmlElement(name = "description", type = DescriptionImpl.class)
    protected List<DescriptionType> description = new ArrayList<DescriptionType>();
    // A single optional child. A null value leaves it out of the output, and JAXB instantiates
    // InstanceDetailsImpl when reading one.
    @XmlElement(name = "instanceDetails", type = InstanceDetailsImpl.class)
    protected InstanceDetailsType instanceDetails;
    // Stored as an attribute on the element, not as a child.
    @XmlAttribute(name = "tModelKey", required = true)
    protected String tModelKey;

    public List getDescription() {
        return description;
    }

    public InstanceDetailsType getInstanceDetails() {
        return instanceDetails;
    }

    public void setInstanceDetails(InstanceDetailsType value) {
        this.instanceDetails = value;
    }

    public String getTModelKey() {
        return tModelKey;
    }

    public void setTModelKey(String value) {
        this.tModelKey = value;
    }

}
