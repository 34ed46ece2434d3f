package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the publisherAssertion complex type.
 */
public interface PublisherAssertionType {

    String getFromKey();

    void setFromKey(String value);

    String getToKey();

    void setToKey(String value);

    KeyedReferenceType getKeyedReference();

    void setKeyedReference(KeyedReferenceType value);

}
