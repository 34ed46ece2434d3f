package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the publisherAssertion element.
 */
public interface PublisherAssertion extends javax.xml.bind.Element, PublisherAssertionType {
}
