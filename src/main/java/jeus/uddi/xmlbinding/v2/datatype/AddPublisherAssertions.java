package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the add_publisherAssertions element.
 */
public interface AddPublisherAssertions extends javax.xml.bind.Element, AddPublisherAssertionsType {
}
