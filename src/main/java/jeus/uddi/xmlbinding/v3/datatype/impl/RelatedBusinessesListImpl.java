/*
 * Binds relatedBusinessesList, a result element carrying an optional listDescription, a
 * businessKey and a relatedBusinessInfos container, plus a truncated attribute. JAXB fills the
 * fields directly and writes the three elements in that order. When read, the two interface-typed
 * fields become ListDescriptionImpl and RelatedBusinessInfosImpl.
 */
package jeus.uddi.xmlbinding.v3.datatype.impl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import jeus.uddi.xmlbinding.v3.datatype.ListDescriptionType;
import jeus.uddi.xmlbinding.v3.datatype.RelatedBusinessInfosType;
import jeus.uddi.xmlbinding.v3.datatype.RelatedBusinessesList;

/**
 * Java class for the relatedBusinessesList complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "relatedBusinessesList", propOrder = {
    "listDescription",
    "businessKey",
    "relatedBusinessInfos"
})
@XmlRootElement(name = "relatedBusinessesList")
public class RelatedBusinessesListImpl implements RelatedBusinessesList {

    @XmlElement(name = "listDescription", type = ListDescriptionImpl.class)
    protected ListDescriptionType listDescription;
    @XmlElement(name = "businessKey")
    protected String businessKey;
    // Null until set or read. A null value means no relatedBusinessInfos element is written, which
    // differs from an empty container holding no entries.
    @XmlElement(name = "relatedBusinessInfos", type = RelatedBusinessInfosImpl.class)
    protected RelatedBusinessInfosType relatedBusinessInfos;
    @XmlAttribute(name = "truncated")
    protected Boolean truncated;

    public ListDescriptionType getListDescription() {
        return listDescription;
    }

    public void setListDescription(ListDescriptionType value) {
        this.listDescription = value;
    }

    public String getBusinessKey() {
        return businessKey;
    }

    public void setBusinessKey(String value) {
        this.businessKey = value;
    }

    public RelatedBusinessInfosType getRelatedBusinessInfos() {
        return relatedBusinessInfos;
    }

    public void setRelatedBusinessInfos(RelatedBusinessInfosType value) {
        this.relatedBusinessInfos = value;
    }

    // A missing attribute reads as false. For example, unmarshalling a relatedBusinessesList with
    // no truncated attribute leaves the field null and this returns false, while truncated="true"
    // returns true.
    public boolean isTruncated() {
        return (truncated == null) ? false : truncated.booleanValue();
    }

    public void setTruncated(boolean value) {
        this.truncated = value;
    }

}
