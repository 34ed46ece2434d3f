package jeus.uddi.xmlbinding.v3.subscription;

/**
 * Java content interface for the get_subscriptions complex type.
 */
public interface GetSubscriptionsType {

    String getAuthInfo();

    void setAuthInfo(String value);

}
