/*
 * JAXB binding for tModelDetail: a list of tModel entries plus an optional truncated attribute
 * that reads as false when absent.
 */
package jeus.uddi.xmlbinding.v3.datatype.impl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import jeus.uddi.xmlbinding.v3.datatype.TModelDetail;
import jeus.uddi.xmlbinding.v3.datatype.TModelType;

/**
 * Java class for the tModelDetail complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tModelDetail", propOrder = {
    "tModel"
})
@XmlRootElement(name = "tModelDetail")
public class TModelDetailImpl implements TModelDetail {

    // TModelType is an interface, so the type attribute makes JAXB create a TModelImpl for each
    // tModel child when unmarshalling.
    @XmlElement(name = "tModel", type = TModelImpl.class)
    protected List<TModelType> tModel = new ArrayList<TModelType>();
    @XmlAttribute(name = "truncated")
    protected Boolean truncated;

    public List getTModel() {
        return tModel;
    }

    // An absent truncated attribute leaves the field null, which reads as false; once setTruncated
    // is called, the attribute is written even when false.
    public boolean isTruncated() {
        return (truncated == null) ? false : truncated.booleanValue();
    }

    public void setTruncated(boolean value) {
        this.truncated = value;
    }

}
