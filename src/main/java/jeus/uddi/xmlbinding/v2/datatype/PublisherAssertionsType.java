package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the publisherAssertions complex type.
 */
public interface PublisherAssertionsType {

    java.util.List getPublisherAssertion();

    String getGeneric();

    void setGeneric(String value);

    String getOperator();

    void setOperator(String value);

    String getAuthorizedName();

    void setAuthorizedName(String value);

}
