package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the delete_publisherAssertions element.
 */
public interface DeletePublisherAssertions extends javax.xml.bind.Element, DeletePublisherAssertionsType {
}
