package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the get_publisherAssertions element.
 */
public interface GetPublisherAssertions extends javax.xml.bind.Element, GetPublisherAssertionsType {
}
