/*
 * JAXB binding for keyBag: a deleted flag followed by four lists of tModel, business, service and
 * binding keys. The key elements are put in the UDDI v3 API namespace, while deleted keeps this
 * package's default.
 */
package jeus.uddi.xmlbinding.v3.subscription.impl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import jeus.uddi.xmlbinding.v3.subscription.KeyBag;

/**
 * Java class for the keyBag complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "keyBag", propOrder = {
    "deleted",
    "tModelKey",
    "businessKey",
    "serviceKey",
    "bindingKey"
})
@XmlRootElement(name = "keyBag")
public class KeyBagImpl implements KeyBag {

    // A primitive boolean bound as an element, so deleted is always written, as false when never
    // set; a missing element on input leaves it false.
    @XmlElement(name = "deleted")
    protected boolean deleted;
    @XmlElement(name = "tModelKey", namespace = "urn:uddi-org:api_v3")
    protected List<String> tModelKey = new ArrayList<String>();
    @XmlElement(name = "businessKey", namespace = "urn:uddi-org:api_v3")
    protected List<String> businessKey = new ArrayList<String>();
    @XmlElement(name = "serviceKey", namespace = "urn:uddi-org:api_v3")
    protected List<String> serviceKey = new ArrayList<String>();
    @XmlElement(name = "bindingKey", namespace = "urn:uddi-org:api_v3")
    protected List<String> bindingKey = new ArrayList<String>();

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean value) {
        this.deleted = value;
    }

    // Each key getter returns its live list and has no setter; list order is kept in the output,
    // and empty lists write nothing.
    public List getTModelKey() {
        return tModelKey;
    }

    public List getBusinessKey() {
        return businessKey;
    }

    public List getServiceKey() {
        return serviceKey;
    }

    public List getBindingKey() {
        return bindingKey;
    }

}
