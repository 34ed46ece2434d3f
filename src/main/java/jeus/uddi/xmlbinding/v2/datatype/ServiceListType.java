package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the serviceList complex type.
 */
public interface ServiceListType {

    ServiceInfosType getServiceInfos();

    void setServiceInfos(ServiceInfosType value);

    String getGeneric();

    void setGeneric(String value);

    String getOperator();

    void setOperator(String value);

    String getTruncated();

    void setTruncated(String value);

}
