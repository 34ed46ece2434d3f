package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the get_tModelDetail complex type.
 */
public interface GetTModelDetailType {

    String getAuthInfo();

    void setAuthInfo(String value);

    java.util.List getTModelKey();

}
