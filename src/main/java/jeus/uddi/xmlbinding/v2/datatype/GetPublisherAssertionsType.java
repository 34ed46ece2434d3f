package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the get_publisherAssertions complex type.
 */
public interface GetPublisherAssertionsType {

    String getAuthInfo();

    void setAuthInfo(String value);

    String getGeneric();

    void setGeneric(String value);

}
