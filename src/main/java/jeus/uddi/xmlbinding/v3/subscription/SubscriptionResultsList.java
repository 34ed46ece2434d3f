package jeus.uddi.xmlbinding.v3.subscription;

/**
 * Java content interface for the subscriptionResultsList element.
 */
public interface SubscriptionResultsList extends javax.xml.bind.Element, SubscriptionResultsListType {
}
