package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the keysOwned complex type.
 */
public interface KeysOwnedType {

    String getFromKey();

    void setFromKey(String value);

    String getToKey();

    void setToKey(String value);

}
