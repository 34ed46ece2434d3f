package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the save_business complex type.
 */
public interface SaveBusinessType {

    String getAuthInfo();

    void setAuthInfo(String value);

    java.util.List getBusinessEntity();

    java.util.List getUploadRegister();

    String getGeneric();

    void setGeneric(String value);

}
