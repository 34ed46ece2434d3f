/*
 * Models a relatedBusinessesList reply: the business key asked about, one RelatedBusinessInfosImpl
 * holding the matches, and the generic, operator and truncated attributes on the root element.
 * Every property is a plain field with a getter and a setter. JAXB maps the fields directly and
 * writes businessKey before relatedBusinessInfos.
 */
package jeus.uddi.xmlbinding.v2.datatype.impl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import jeus.uddi.xmlbinding.v2.datatype.RelatedBusinessInfosType;
import jeus.uddi.xmlbinding.v2.datatype.RelatedBusinessesList;

/**
 * Java class for the relatedBusinessesList complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "relatedBusinessesList", propOrder = {
    "businessKey",
    "relatedBusinessInfos"
})
@XmlRootElement(name = "relatedBusinessesList")
public class RelatedBusinessesListImpl implements RelatedBusinessesList {

    @XmlElement(name = "businessKey")
    protected String businessKey;
    // This is a single wrapper object, not a list, and it is declared with the interface type. The
    // type attribute names the class JAXB creates when it reads the element, and a null value
    // omits the element.
    @XmlElement(name = "relatedBusinessInfos", type = RelatedBusinessInfosImpl.class)
    protected RelatedBusinessInfosType relatedBusinessInfos;
    // The required flag describes the schema. A null field produces no attribute on output.
    @XmlAttribute(name = "generic", required = true)
    protected String generic;
    @XmlAttribute(name = "operator", required = true)
    protected String operator;
    // Kept as free text rather than a boolean. Whatever string is set is written out unchanged,
    // and null omits the attribute.
    @XmlAttribute(name = "truncated")
    protected String truncated;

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

    public String getGeneric() {
        return generic;
    }

    public void setGeneric(String value) {
        this.generic = value;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String value) {
        this.operator = value;
    }

    public String getTruncated() {
        return truncated;
    }

    public void setTruncated(String value) {
        this.truncated = value;
    }

}
