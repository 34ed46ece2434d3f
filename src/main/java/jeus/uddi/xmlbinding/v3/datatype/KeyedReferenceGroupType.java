package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the keyedReferenceGroup complex type.
 */
public interface KeyedReferenceGroupType {

    java.util.List getKeyedReference();

    String getTModelKey();

    void setTModelKey(String value);

}
