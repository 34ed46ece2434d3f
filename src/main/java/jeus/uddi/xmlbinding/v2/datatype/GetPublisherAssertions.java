package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the get_publisherAssertions element.
 */
public interface GetPublisherAssertions extends javax.xml.bind.Element, GetPublisherAssertionsType {
}
