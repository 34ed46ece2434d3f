package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the set_publisherAssertions complex type.
 */
public interface SetPublisherAssertionsType {

    String getAuthInfo();

    void setAuthInfo(String value);

    java.util.List getPublisherAssertion();

}
