package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the delete_business complex type.
 */
public interface DeleteBusinessType {

    String getAuthInfo();

    void setAuthInfo(String value);

    java.util.List getBusinessKey();

}
