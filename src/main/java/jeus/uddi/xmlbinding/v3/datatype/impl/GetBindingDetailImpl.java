/*
 * JAXB binds get_bindingDetail: an optional authInfo followed by any number of bindingKey
 * elements, one per list entry in list order.
 */
package jeus.uddi.xmlbinding.v3.datatype.impl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import jeus.uddi.xmlbinding.v3.datatype.GetBindingDetail;

/**
 * Java class for the get_bindingDetail complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_bindingDetail", propOrder = {
    "authInfo",
    "bindingKey"
})
@XmlRootElement(name = "get_bindingDetail")
public class GetBindingDetailImpl implements GetBindingDetail {

    @XmlElement(name = "authInfo")
    protected String authInfo;
    // Starts empty, so a fresh object writes no bindingKey element.
    @XmlElement(name = "bindingKey")
    protected List<String> bindingKey = new ArrayList<String>();

    public String getAuthInfo() {
        return authInfo;
    }

    public void setAuthInfo(String value) {
        this.authInfo = value;
    }

    // Returns the live list without copying it, and there is no setter, so callers add keys
    // directly. The raw type leaves String entries unchecked.
    public List getBindingKey() {
        return bindingKey;
    }

}
