/*
 * JAXB binding for a delete_subscription request: an authInfo element followed by any number of
 * subscriptionKey strings.
 */
package jeus.uddi.xmlbinding.v3.subscription.impl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import jeus.uddi.xmlbinding.v3.subscription.DeleteSubscription;

/**
 * Java class for the delete_subscription complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "delete_subscription", propOrder = {
    "authInfo",
    "subscriptionKey"
})
@XmlRootElement(name = "delete_subscription")
public class DeleteSubscriptionImpl implements DeleteSubscription {

    // authInfo is pinned to the UDDI v3 API namespace explicitly, while subscriptionKey names no
    // namespace here and takes this package's default; a null authInfo is left out.
    @XmlElement(name = "authInfo", namespace = "urn:uddi-org:api_v3")
    protected String authInfo;
    @XmlElement(name = "subscriptionKey")
    protected List<String> subscriptionKey = new ArrayList<String>();

    public String getAuthInfo() {
        return authInfo;
    }

    public void setAuthInfo(String value) {
        this.authInfo = value;
    }

    // Returns the live list; keys to delete are appended to it, and an empty list writes no
    // subscriptionKey elements.
    public List getSubscriptionKey() {
        return subscriptionKey;
    }

}
