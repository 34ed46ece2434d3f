/*
 * Declares the relatedBusinessesList content: a ListDescriptionType, a String businessKey, a
 * RelatedBusinessInfosType and a truncated flag, each with paired accessors.
 */
package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the relatedBusinessesList complex type.
 */
public interface RelatedBusinessesListType {

    ListDescriptionType getListDescription();

    void setListDescription(ListDescriptionType value);

    String getBusinessKey();

    void setBusinessKey(String value);

    RelatedBusinessInfosType getRelatedBusinessInfos();

    void setRelatedBusinessInfos(RelatedBusinessInfosType value);

    boolean isTruncated();

    void setTruncated(boolean value);

}
