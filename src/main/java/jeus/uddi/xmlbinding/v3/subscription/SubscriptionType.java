/*
 * Accessor contract for a subscription: its key, filter, binding key, notification interval as a
 * string, a maximum entity count, an expiry time and a brief flag; maxEntities and brief are
 * primitives, so they cannot be null.
 */
package jeus.uddi.xmlbinding.v3.subscription;

/**
 * Java content interface for the subscription complex type.
 */
public interface SubscriptionType {

    String getSubscriptionKey();

    void setSubscriptionKey(String value);

    SubscriptionFilterType getSubscriptionFilter();

    void setSubscriptionFilter(SubscriptionFilterType value);

    String getBindingKey();

    void setBindingKey(String value);

    String getNotificationInterval();

    void setNotificationInterval(String value);

    int getMaxEntities();

    void setMaxEntities(int value);

    java.util.Calendar getExpiresAfter();

    void setExpiresAfter(java.util.Calendar value);

    boolean isBrief();

    void setBrief(boolean value);

}
