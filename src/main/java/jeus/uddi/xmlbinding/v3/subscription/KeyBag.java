package jeus.uddi.xmlbinding.v3.subscription;

/**
 * Java content interface for the keyBag element.
 */
public interface KeyBag extends javax.xml.bind.Element, KeyBagType {
}
