package jeus.uddi.xmlbinding.v3.subscription;

/**
 * Java content interface for the delete_subscription element.
 */
public interface DeleteSubscription extends javax.xml.bind.Element, DeleteSubscriptionType {
}
