package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the delete_service complex type.
 */
public interface DeleteServiceType {

    String getAuthInfo();

    void setAuthInfo(String value);

    java.util.List getServiceKey();

}
