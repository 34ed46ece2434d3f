/*
 * Declares the accessors of a find_relatedBusinesses request, which FindRelatedBusinesses joins
 * with javax.xml.bind.Element; it takes one businessKey string and a single keyed reference rather
 * than a bag.
 */
package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the find_relatedBusinesses complex type.
 */
public interface FindRelatedBusinessesType {

    FindQualifiersType getFindQualifiers();

    void setFindQualifiers(FindQualifiersType value);

    String getBusinessKey();

    void setBusinessKey(String value);

    KeyedReferenceType getKeyedReference();

    void setKeyedReference(KeyedReferenceType value);

    String getGeneric();

    void setGeneric(String value);

    int getMaxRows();

    void setMaxRows(int value);

}
