package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the sharedRelationships complex type.
 */
public interface SharedRelationshipsType {

    java.util.List getKeyedReference();

    String getDirection();

    void setDirection(String value);

}
