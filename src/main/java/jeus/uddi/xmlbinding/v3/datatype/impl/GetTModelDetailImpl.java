/*
 * JAXB binds get_tModelDetail: an optional authInfo followed by repeated tModelKey elements, taken
 * in order from a String list.
 */
package jeus.uddi.xmlbinding.v3.datatype.impl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import jeus.uddi.xmlbinding.v3.datatype.GetTModelDetail;

/**
 * Java class for the get_tModelDetail complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_tModelDetail", propOrder = {
    "authInfo",
    "tModelKey"
})
@XmlRootElement(name = "get_tModelDetail")
public class GetTModelDetailImpl implements GetTModelDetail {

    @XmlElement(name = "authInfo")
    protected String authInfo;
    // Begins empty, and an empty list marshals with no tModelKey element.
    @XmlElement(name = "tModelKey")
    protected List<String> tModelKey = new ArrayList<String>();

    public String getAuthInfo() {
        return authInfo;
    }

    public void setAuthInfo(String value) {
        this.authInfo = value;
    }

    // The only way to set keys is to change the returned list, which is the field itself. Raw
    // typing leaves entries unchecked at compile time.
    public List getTModelKey() {
        return tModelKey;
    }

}
