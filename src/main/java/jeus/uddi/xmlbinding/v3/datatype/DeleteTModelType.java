package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the delete_tModel complex type.
 */
public interface DeleteTModelType {

    String getAuthInfo();

    void setAuthInfo(String value);

    java.util.List getTModelKey();

}
