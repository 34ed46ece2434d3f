package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the get_serviceDetail complex type.
 */
public interface GetServiceDetailType {

    java.util.List getServiceKey();

    String getGeneric();

    void setGeneric(String value);

}
