package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the publisherAssertion element.
 */
public interface PublisherAssertion extends javax.xml.bind.Element, PublisherAssertionType {
}
