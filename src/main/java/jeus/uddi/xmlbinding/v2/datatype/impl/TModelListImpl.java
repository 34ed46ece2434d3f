/*
 * JAXB binding for the tModelList complex type, also usable as a root element: one nested
 * tModelInfos child plus the generic, operator and truncated attributes. Field access binds the
 * fields directly, so the getters and setters only read and replace them and do no checking.
 */
package jeus.uddi.xmlbinding.v2.datatype.impl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import jeus.uddi.xmlbinding.v2.datatype.TModelInfosType;
import jeus.uddi.xmlbinding.v2.datatype.TModelList;

/**
 * Java class for the tModelList complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tModelList", propOrder = {
    "tModelInfos"
})
@XmlRootElement(name = "tModelList")
public class TModelListImpl implements TModelList {

    // Declared as the interface type but bound to TModelInfosImpl, so unmarshalling creates that
    // class for this child.
    @XmlElement(name = "tModelInfos", type = TModelInfosImpl.class)
    protected TModelInfosType tModelInfos;
    // Marked required in the mapping, yet the setter accepts any value including null, so callers
    // must set generic and operator before marshalling to get a valid element.
    @XmlAttribute(name = "generic", required = true)
    protected String generic;
    @XmlAttribute(name = "operator", required = true)
    protected String operator;
    // Optional and held as a string rather than a boolean, so whatever text is set is written
    // unchanged.
    @XmlAttribute(name = "truncated")
    protected String truncated;

    public TModelInfosType getTModelInfos() {
        return tModelInfos;
    }

    public void setTModelInfos(TModelInfosType value) {
        this.tModelInfos = value;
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
