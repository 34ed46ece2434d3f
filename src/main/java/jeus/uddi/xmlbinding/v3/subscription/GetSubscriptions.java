package jeus.uddi.xmlbinding.v3.subscription;

/**
 * Java content interface for the get_subscriptions element.
 */
public interface GetSubscriptions extends javax.xml.bind.Element, GetSubscriptionsType {
}
