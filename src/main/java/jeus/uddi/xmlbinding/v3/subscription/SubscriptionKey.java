package jeus.uddi.xmlbinding.v3.subscription;

/**
 * Java content interface for the subscriptionKey element.
 */
public interface SubscriptionKey extends javax.xml.bind.Element {

    String getValue();

    void setValue(String value);

}
