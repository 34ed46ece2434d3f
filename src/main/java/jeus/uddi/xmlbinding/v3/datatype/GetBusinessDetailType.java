package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the get_businessDetail complex type.
 */
public interface GetBusinessDetailType {

    String getAuthInfo();

    void setAuthInfo(String value);

    java.util.List getBusinessKey();

}
