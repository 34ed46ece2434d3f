package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the businessInfo complex type.
 */
public interface BusinessInfoType {

    java.util.List getName();

    java.util.List getDescription();

    ServiceInfosType getServiceInfos();

    void setServiceInfos(ServiceInfosType value);

    String getBusinessKey();

    void setBusinessKey(String value);

}
