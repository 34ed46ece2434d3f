package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the save_service complex type.
 */
public interface SaveServiceType {

    String getAuthInfo();

    void setAuthInfo(String value);

    java.util.List getBusinessService();

}
