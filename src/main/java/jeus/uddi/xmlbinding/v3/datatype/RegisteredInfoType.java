package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the registeredInfo complex type.
 */
public interface RegisteredInfoType {

    BusinessInfosType getBusinessInfos();

    void setBusinessInfos(BusinessInfosType value);

    TModelInfosType getTModelInfos();

    void setTModelInfos(TModelInfosType value);

    boolean isTruncated();

    void setTruncated(boolean value);

}
