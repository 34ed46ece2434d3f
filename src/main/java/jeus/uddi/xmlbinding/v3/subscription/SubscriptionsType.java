package jeus.uddi.xmlbinding.v3.subscription;

/**
 * Java content interface for the subscriptions complex type.
 */
public interface SubscriptionsType {

    java.util.List getSubscription();

}
