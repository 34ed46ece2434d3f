/*
 * Binds a delete request that holds an optional authInfo string and zero or more tModelKey
 * strings, marshalled in that order.
 */
package jeus.uddi.xmlbinding.v3.datatype.impl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import jeus.uddi.xmlbinding.v3.datatype.DeleteTModel;

/**
 * Java class for the delete_tModel complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "delete_tModel", propOrder = {
    "authInfo",
    "tModelKey"
})
@XmlRootElement(name = "delete_tModel")
public class DeleteTModelImpl implements DeleteTModel {

    // When null, authInfo is left out of the output.
    @XmlElement(name = "authInfo")
    protected String authInfo;
    // Each tModelKey element becomes one string, in document order.
    @XmlElement(name = "tModelKey")
    protected List<String> tModelKey = new ArrayList<String>();

    public String getAuthInfo() {
        return authInfo;
    }

    public void setAuthInfo(String value) {
        this.authInfo = value;
    }

    // Returns the live raw list. Add keys here before marshalling.
    public List getTModelKey() {
        return tModelKey;
    }

}
