/*
 * Describes a related-businesses result for one business key: a container of related-business
 * infos plus generic, operator and truncated strings, each held through paired getters and
 * setters.
 */
package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the relatedBusinessesList complex type.
 */
public interface RelatedBusinessesListType {

    String getBusinessKey();

    void setBusinessKey(String value);

    RelatedBusinessInfosType getRelatedBusinessInfos();

    void setRelatedBusinessInfos(RelatedBusinessInfosType value);

    String getGeneric();

    void setGeneric(String value);

    String getOperator();

    void setOperator(String value);

    String getTruncated();

    void setTruncated(String value);

}
