package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the get_serviceDetail complex type.
 */
public interface GetServiceDetailType {

    String getAuthInfo();

    void setAuthInfo(String value);

    java.util.List getServiceKey();

}
