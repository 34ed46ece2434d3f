package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the save_service complex type.
 */
public interface SaveServiceType {

    String getAuthInfo();

    void setAuthInfo(String value);

    java.util.List getBusinessService();

    String getGeneric();

    void setGeneric(String value);

}
