package jeus.uddi.xmlbinding.v3.subscription;

/**
 * Java content interface for the get_subscriptionResults element.
 */
public interface GetSubscriptionResults extends javax.xml.bind.Element, GetSubscriptionResultsType {
}
