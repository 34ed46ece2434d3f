/*
 * Content interface for one assertion status item: the from and to keys with the keyed reference
 * that form an assertion, the keys owned, and a completion status string.
 */
package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the assertionStatusItem complex type.
 */
public interface AssertionStatusItemType {

    String getFromKey();

    void setFromKey(String value);

    String getToKey();

    void setToKey(String value);

    KeyedReferenceType getKeyedReference();

    void setKeyedReference(KeyedReferenceType value);

    KeysOwnedType getKeysOwned();

    void setKeysOwned(KeysOwnedType value);

    String getCompletionStatus();

    void setCompletionStatus(String value);

}
