/*
 * JAXB binding for get_subscriptionResults: authInfo, subscriptionKey, coveragePeriod and
 * chunkToken, written in that order and each left out when null. Only authInfo is placed in the
 * UDDI v3 API namespace by its annotation; the others follow this package's defaults.
 */
package jeus.uddi.xmlbinding.v3.subscription.impl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import jeus.uddi.xmlbinding.v3.subscription.CoveragePeriodType;
import jeus.uddi.xmlbinding.v3.subscription.GetSubscriptionResults;

/**
 * Java class for the get_subscriptionResults complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_subscriptionResults", propOrder = {
    "authInfo",
    "subscriptionKey",
    "coveragePeriod",
    "chunkToken"
})
@XmlRootElement(name = "get_subscriptionResults")
public class GetSubscriptionResultsImpl implements GetSubscriptionResults {

    @XmlElement(name = "authInfo", namespace = "urn:uddi-org:api_v3")
    protected String authInfo;
    @XmlElement(name = "subscriptionKey")
    protected String subscriptionKey;
    // Declared as the interface but bound to CoveragePeriodImpl, so an unmarshalled request holds
    // a CoveragePeriodImpl here, or null when the element is absent.
    @XmlElement(name = "coveragePeriod", type = CoveragePeriodImpl.class)
    protected CoveragePeriodType coveragePeriod;
    // Plain string field with no checks; whatever is set is sent as the chunkToken text.
    @XmlElement(name = "chunkToken")
    protected String chunkToken;

    public String getAuthInfo() {
        return authInfo;
    }

    public void setAuthInfo(String value) {
        this.authInfo = value;
    }

    public String getSubscriptionKey() {
        return subscriptionKey;
    }

    public void setSubscriptionKey(String value) {
        this.subscriptionKey = value;
    }

    public CoveragePeriodType getCoveragePeriod() {
        return coveragePeriod;
    }

    public void setCoveragePeriod(CoveragePeriodType value) {
        this.coveragePeriod = value;
    }

    public String getChunkToken() {
        return chunkToken;
    }

    public void setChunkToken(String value) {
        this.chunkToken = value;
    }

}
