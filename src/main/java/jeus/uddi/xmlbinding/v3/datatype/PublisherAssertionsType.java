package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the publisherAssertions complex type.
 */
public interface PublisherAssertionsType {

    java.util.List getPublisherAssertion();

}
