package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the businessList complex type.
 */
public interface BusinessListType {

    ListDescriptionType getListDescription();

    void setListDescription(ListDescriptionType value);

    BusinessInfosType getBusinessInfos();

    void setBusinessInfos(BusinessInfosType value);

    boolean isTruncated();

    void setTruncated(boolean value);

}
