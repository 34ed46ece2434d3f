package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the publisherAssertions element.
 */
public interface PublisherAssertions extends javax.xml.bind.Element, PublisherAssertionsType {
}
