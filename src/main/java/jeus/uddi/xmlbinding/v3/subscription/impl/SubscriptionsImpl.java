/*
 * Binds a subscriptions element holding zero or more subscription children, which JAXB creates as
 * SubscriptionImpl objects. The list starts empty and is never replaced here, and getSubscription
 * hands out the live, raw-typed list for callers to fill.
 */
package jeus.uddi.xmlbinding.v3.subscription.impl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import jeus.uddi.xmlbinding.v3.subscription.SubscriptionType;
import jeus.uddi.xmlbinding.v3.subscription.Subscriptions;

/**
 * Java class for the subscriptions complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "subscriptions", propOrder = {
    "subscription"
})
@XmlRootElement(name = "subscriptions")
public class SubscriptionsImpl implements Subscriptions {

    @XmlElement(name = "subscription", type = SubscriptionImpl.class)
    protected List<SubscriptionType> subscription = new ArrayList<SubscriptionType>();

    public List getSubscription() {
        return subscription;
    }

}
