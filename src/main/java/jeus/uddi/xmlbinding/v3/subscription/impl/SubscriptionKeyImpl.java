/*
 * Binds a bare subscriptionKey element in the package's urn:uddi-org:sub_v3 namespace, whose text
 * content is held whole in the value field. The empty type name makes its schema type anonymous.
 */
package jeus.uddi.xmlbinding.v3.subscription.impl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

import jeus.uddi.xmlbinding.v3.subscription.SubscriptionKey;

/**
 * Java class for the subscriptionKey element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "subscriptionKey")
public class SubscriptionKeyImpl implements SubscriptionKey {

    @XmlValue
    protected String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
