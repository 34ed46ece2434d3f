package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the keyedReference complex type.
 */
public interface KeyedReferenceType {

    String getTModelKey();

    void setTModelKey(String value);

    String getKeyName();

    void setKeyName(String value);

    String getKeyValue();

    void setKeyValue(String value);

}
