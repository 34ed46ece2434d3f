package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the add_publisherAssertions element.
 */
public interface AddPublisherAssertions extends javax.xml.bind.Element, AddPublisherAssertionsType {
}
