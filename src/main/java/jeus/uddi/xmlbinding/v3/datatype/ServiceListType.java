package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the serviceList complex type.
 */
public interface ServiceListType {

    ListDescriptionType getListDescription();

    void setListDescription(ListDescriptionType value);

    ServiceInfosType getServiceInfos();

    void setServiceInfos(ServiceInfosType value);

    boolean isTruncated();

    void setTruncated(boolean value);

}
