package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the save_tModel complex type.
 */
public interface SaveTModelType {

    String getAuthInfo();

    void setAuthInfo(String value);

    java.util.List getTModel();

}
