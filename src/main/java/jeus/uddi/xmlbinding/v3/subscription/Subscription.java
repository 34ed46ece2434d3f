package jeus.uddi.xmlbinding.v3.subscription;

/**
 * Java content interface for the subscription element.
 */
public interface Subscription extends javax.xml.bind.Element, SubscriptionType {
}
