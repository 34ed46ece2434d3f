/*
 * Binds save_tModel, an authInfo string followed by any number of tModel elements.
 */
package jeus.uddi.xmlbinding.v3.datatype.impl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import jeus.uddi.xmlbinding.v3.datatype.SaveTModel;
import jeus.uddi.xmlbinding.v3.datatype.TModelType;

/**
 * Java class for the save_tModel complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "save_tModel", propOrder = {
    "authInfo",
    "tModel"
})
@XmlRootElement(name = "save_tModel")
public class SaveTModelImpl implements SaveTModel {

    // A null value leaves the authInfo element out of the output.
    @XmlElement(name = "authInfo")
    protected String authInfo;
    // An eager empty list returned live by getTModel, so entries are added there. Each tModel read
    // in becomes a TModelImpl, and entries are written in list order after authInfo.
    @XmlElement(name = "tModel", type = TModelImpl.class)
    protected List<TModelType> tModel = new ArrayList<TModelType>();

    public String getAuthInfo() {
        return authInfo;
    }

    public void setAuthInfo(String value) {
        this.authInfo = value;
    }

    public List getTModel() {
        return tModel;
    }

}
