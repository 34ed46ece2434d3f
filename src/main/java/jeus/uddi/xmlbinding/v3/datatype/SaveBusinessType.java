package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the save_business complex type.
 */
public interface SaveBusinessType {

    String getAuthInfo();

    void setAuthInfo(String value);

    java.util.List getBusinessEntity();

}
