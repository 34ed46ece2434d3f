package jeus.uddi.xmlbinding.v3.subscription;

/**
 * Java content interface for the save_subscription element.
 */
public interface SaveSubscription extends javax.xml.bind.Element, SaveSubscriptionType {
}
