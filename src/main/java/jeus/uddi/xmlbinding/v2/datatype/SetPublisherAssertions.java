package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the set_publisherAssertions element.
 */
public interface SetPublisherAssertions extends javax.xml.bind.Element, SetPublisherAssertionsType {
}
