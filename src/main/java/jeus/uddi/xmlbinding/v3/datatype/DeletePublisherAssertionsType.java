package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the delete_publisherAssertions complex type.
 */
public interface DeletePublisherAssertionsType {

    String getAuthInfo();

    void setAuthInfo(String value);

    java.util.List getPublisherAssertion();

}
