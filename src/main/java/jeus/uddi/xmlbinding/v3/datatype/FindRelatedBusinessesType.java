/*
 * Content interface for a find_relatedBusinesses query: auth info, find qualifiers, a business key
 * or from and to keys, a keyed reference filter and paging values.
 */
package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the find_relatedBusinesses complex type.
 */
public interface FindRelatedBusinessesType {

    String getAuthInfo();

    void setAuthInfo(String value);

    FindQualifiersType getFindQualifiers();

    void setFindQualifiers(FindQualifiersType value);

    /**
     * The business key, fromKey and toKey are separate plain strings; the interface does not check
     * which of them are set.
     */
    String getBusinessKey();

    void setBusinessKey(String value);

    String getFromKey();

    void setFromKey(String value);

    String getToKey();

    void setToKey(String value);

    KeyedReferenceType getKeyedReference();

    void setKeyedReference(KeyedReferenceType value);

    int getMaxRows();

    void setMaxRows(int value);

    int getListHead();

    void setListHead(int value);

}
