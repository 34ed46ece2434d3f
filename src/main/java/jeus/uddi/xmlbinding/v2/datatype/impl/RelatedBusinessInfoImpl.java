/*
 * Holds one relatedBusinessInfo element for JAXB: a business key, any number of name and
 * description entries, and the sharedRelationships groups that link the business to another. JAXB
 * reads and writes the fields directly and emits the child elements in the propOrder sequence.
 * Callers reach the lists through the getters and fill them in place.
 */
package jeus.uddi.xmlbinding.v2.datatype.impl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import jeus.uddi.xmlbinding.v2.datatype.DescriptionType;
import jeus.uddi.xmlbinding.v2.datatype.NameType;
import jeus.uddi.xmlbinding.v2.datatype.RelatedBusinessInfo;
import jeus.uddi.xmlbinding.v2.datatype.SharedRelationshipsType;

/**
 * Java class for the relatedBusinessInfo complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "relatedBusinessInfo", propOrder = {
    "businessKey",
    "name",
    "description",
    "sharedRelationships"
})
@XmlRootElement(name = "relatedBusinessInfo")
public class RelatedBusinessInfoImpl implements RelatedBusinessInfo {

    // Marshalled as a child element. When the field is null, the element is left out.
    @XmlElement(name = "businessKey")
    protected String businessKey;
    // The field is declared with the interface type, so the type attribute tells JAXB to build
    // NameImpl objects when unmarshalling. The other two lists follow the same pattern with their
    // own classes.
    @XmlElement(name = "name", type = NameImpl.class)
    protected List<NameType> name = new ArrayList<NameType>();
    @XmlElement(name = "description", type = DescriptionImpl.class)
    protected List<DescriptionType> description = new ArrayList<DescriptionType>();
    @XmlElement(name = "sharedRelationships", type = SharedRelationshipsImpl.class)
    protected List<SharedRelationshipsType> sharedRelationships = new ArrayList<SharedRelationshipsType>();

    public String getBusinessKey() {
        return businessKey;
    }

    public void setBusinessKey(String value) {
        this.businessKey = value;
    }

    // Returns the live list rather than a copy. There is no setter, so adding to this list is how
    // names are set.
    public List getName() {
        return name;
    }

    public List getDescription() {
        return description;
    }

    public List getSharedRelationships() {
        return sharedRelationships;
    }

}
