package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the delete_service complex type.
 */
public interface DeleteServiceType {

    String getAuthInfo();

    void setAuthInfo(String value);

    java.util.List getServiceKey();

    String getGeneric();

    void setGeneric(String value);

}
