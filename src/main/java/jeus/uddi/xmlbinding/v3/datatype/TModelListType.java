package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the tModelList complex type.
 */
public interface TModelListType {

    ListDescriptionType getListDescription();

    void setListDescription(ListDescriptionType value);

    TModelInfosType getTModelInfos();

    void setTModelInfos(TModelInfosType value);

    boolean isTruncated();

    void setTruncated(boolean value);

}
