package jeus.uddi.xmlbinding.v3.subscription;

/**
 * Java content interface for the save_subscription complex type.
 */
public interface SaveSubscriptionType {

    String getAuthInfo();

    void setAuthInfo(String value);

    java.util.List getSubscription();

}
