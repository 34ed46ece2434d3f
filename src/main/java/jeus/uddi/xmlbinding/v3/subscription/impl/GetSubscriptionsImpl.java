/*
 * JAXB binding for get_subscriptions, a request whose only content is the authInfo element, placed
 * explicitly in the UDDI v3 API namespace. Fields are bound directly, so the two accessors only
 * read and write this one field, and a null authInfo gives an element with no children.
 */
package jeus.uddi.xmlbinding.v3.subscription.impl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import jeus.uddi.xmlbinding.v3.subscription.GetSubscriptions;

/**
 * Java class for the get_subscriptions complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_subscriptions", propOrder = {
    "authInfo"
})
@XmlRootElement(name = "get_subscriptions")
public class GetSubscriptionsImpl implements GetSubscriptions {

    @XmlElement(name = "authInfo", namespace = "urn:uddi-org:api_v3")
    protected String authInfo;

    public String getAuthInfo() {
        return authInfo;
    }

    public void setAuthInfo(String value) {
        this.authInfo = value;
    }

}
