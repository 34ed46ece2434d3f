package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the save_tModel complex type.
 */
public interface SaveTModelType {

    String getAuthInfo();

    void setAuthInfo(String value);

    java.util.List getTModel();

    java.util.List getUploadRegister();

    String getGeneric();

    void setGeneric(String value);

}
