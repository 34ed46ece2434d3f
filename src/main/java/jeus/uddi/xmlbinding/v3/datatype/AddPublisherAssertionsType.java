package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the add_publisherAssertions complex type.
 */
public interface AddPublisherAssertionsType {

    String getAuthInfo();

    void setAuthInfo(String value);

    java.util.List getPublisherAssertion();

}
