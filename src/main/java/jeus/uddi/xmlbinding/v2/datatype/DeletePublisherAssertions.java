package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the delete_publisherAssertions element.
 */
public interface DeletePublisherAssertions extends javax.xml.bind.Element, DeletePublisherAssertionsType {
}
