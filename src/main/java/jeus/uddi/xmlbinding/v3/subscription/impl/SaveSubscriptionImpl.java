/*
 * JAXB binding for save_subscription: an authInfo element then zero or more subscription entries,
 * each unmarshalled as a SubscriptionImpl.
 */
package jeus.uddi.xmlbinding.v3.subscription.impl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import jeus.uddi.xmlbinding.v3.subscription.SaveSubscription;
import jeus.uddi.xmlbinding.v3.subscription.SubscriptionType;

/**
 * Java class for the save_subscription complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "save_subscription", propOrder = {
    "authInfo",
    "subscription"
})
@XmlRootElement(name = "save_subscription")
public class SaveSubscriptionImpl implements SaveSubscription {

    @XmlElement(name = "authInfo", namespace = "urn:uddi-org:api_v3")
    protected String authInfo;
    // The element type is the SubscriptionType interface, so type names SubscriptionImpl for JAXB
    // to instantiate each subscription child on input.
    @XmlElement(name = "subscription", type = SubscriptionImpl.class)
    protected List<SubscriptionType> subscription = new ArrayList<SubscriptionType>();

    public String getAuthInfo() {
        return authInfo;
    }

    public void setAuthInfo(String value) {
        this.authInfo = value;
    }

    // Returns the live, never-null list; subscriptions to save are added to it directly, in the
    // order they should be sent.
    public List getSubscription() {
        return subscription;
    }

}
