package jeus.uddi.xmlbinding.v3.subscription;

/**
 * Java content interface for the subscriptionFilter element.
 */
public interface SubscriptionFilter extends javax.xml.bind.Element, SubscriptionFilterType {
}
