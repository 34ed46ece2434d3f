/*
 * Accessors for a get_subscriptionResults request: authInfo, the subscription key, a coverage
 * period and a chunk token, each a plain get/set pair.
 */
package jeus.uddi.xmlbinding.v3.subscription;

/**
 * Java content interface for the get_subscriptionResults complex type.
 */
public interface GetSubscriptionResultsType {

    String getAuthInfo();

    void setAuthInfo(String value);

    String getSubscriptionKey();

    void setSubscriptionKey(String value);

    CoveragePeriodType getCoveragePeriod();

    void setCoveragePeriod(CoveragePeriodType value);

    String getChunkToken();

    void setChunkToken(String value);

}
