package jeus.uddi.xmlbinding.v3.subscription;

/**
 * Java content interface for the delete_subscription complex type.
 */
public interface DeleteSubscriptionType {

    String getAuthInfo();

    void setAuthInfo(String value);

    java.util.List getSubscriptionKey();

}
