package jeus.uddi.xmlbinding.v3.subscription;

/**
 * Java content interface for the subscriptions element.
 */
public interface Subscriptions extends javax.xml.bind.Element, SubscriptionsType {
}
