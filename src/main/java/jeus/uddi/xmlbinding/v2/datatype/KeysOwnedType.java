package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the keysOwned complex type.
 */
public interface KeysOwnedType {

    String getFromKey();

    void setFromKey(String value);

    String getToKey();

    void setToKey(String value);

}
