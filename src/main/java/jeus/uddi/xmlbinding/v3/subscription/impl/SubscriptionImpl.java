/*
 * Binds one subscription to XML with JAXB through its fields: six optional child elements, written
 * in propOrder order, and the brief attribute. Each field is a reference type left null until set,
 * and null fields are left out of the output. The two primitive accessors turn absence into a
 * default.
 */
package jeus.uddi.xmlbinding.v3.subscription.impl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import jeus.uddi.xmlbinding.v3.subscription.Subscription;
import jeus.uddi.xmlbinding.v3.subscription.SubscriptionFilterType;

/**
 * Java class for the subscription complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "subscription", propOrder = {
    "subscriptionKey",
    "subscriptionFilter",
    "bindingKey",
    "notificationInterval",
    "maxEntities",
    "expiresAfter"
})
@XmlRootElement(name = "subscription")
public class SubscriptionImpl implements Subscription {

    @XmlElement(name = "subscriptionKey")
    protected String subscriptionKey;
    @XmlElement(name = "subscriptionFilter", type = SubscriptionFilterImpl.class)
    protected SubscriptionFilterType subscriptionFilter;
    // The sibling elements fall in the package's urn:uddi-org:sub_v3 namespace, but this one is
    // read and written in urn:uddi-org:api_v3.
    @XmlElement(name = "bindingKey", namespace = "urn:uddi-org:api_v3")
    protected String bindingKey;
    @XmlElement(name = "notificationInterval")
    protected String notificationInterval;
    // Boxed so that an absent element stays null. getMaxEntities then reports 0, so a caller
    // cannot tell a missing maxEntities from an explicit 0.
    @XmlElement(name = "maxEntities")
    protected Integer maxEntities;
    // JAXB maps a Calendar field to xs:dateTime by default.
    @XmlElement(name = "expiresAfter")
    protected java.util.Calendar expiresAfter;
    @XmlAttribute(name = "brief")
    protected Boolean brief;

    public String getSubscriptionKey() {
        return subscriptionKey;
    }

    public void setSubscriptionKey(String value) {
        this.subscriptionKey = value;
    }

    public SubscriptionFilterType getSubscriptionFilter() {
        return subscriptionFilter;
    }

    public void setSubscriptionFilter(SubscriptionFilterType value) {
        this.subscriptionFilter = value;
    }

    public String getBindingKey() {
        return bindingKey;
    }

    public void setBindingKey(String value) {
        this.bindingKey = value;
    }

    public String getNotificationInterval() {
        return notificationInterval;
    }

    public void setNotificationInterval(String value) {
        this.notificationInterval = value;
    }

    public int getMaxEntities() {
        return (maxEntities == null) ? 0 : maxEntities.intValue();
    }

    public void setMaxEntities(int value) {
        this.maxEntities = value;
    }

    public java.util.Calendar getExpiresAfter() {
        return expiresAfter;
    }

    public void setExpiresAfter(java.util.Calendar value) {
        this.expiresAfter = value;
    }

    public boolean isBrief() {
        return (brief == null) ? false : brief.booleanValue();
    }

    // Autoboxes the value, so after any call, even setBrief(false), the attribute is written as
    // brief="false" instead of being left out.
    public void setBrief(boolean value) {
        this.brief = value;
    }

}
