package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the businessList complex type.
 */
public interface BusinessListType {

    BusinessInfosType getBusinessInfos();

    void setBusinessInfos(BusinessInfosType value);

    String getGeneric();

    void setGeneric(String value);

    String getOperator();

    void setOperator(String value);

    String getTruncated();

    void setTruncated(String value);

}
