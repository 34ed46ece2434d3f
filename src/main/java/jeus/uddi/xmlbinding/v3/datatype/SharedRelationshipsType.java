package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the sharedRelationships complex type.
 */
public interface SharedRelationshipsType {

    java.util.List getKeyedReference();

    java.util.List getPublisherAssertion();

    String getDirection();

    void setDirection(String value);

}
