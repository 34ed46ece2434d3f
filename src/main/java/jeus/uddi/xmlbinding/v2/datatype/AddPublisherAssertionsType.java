package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the add_publisherAssertions complex type.
 */
public interface AddPublisherAssertionsType {

    String getAuthInfo();

    void setAuthInfo(String value);

    java.util.List getPublisherAssertion();

    String getGeneric();

    void setGeneric(String value);

}
