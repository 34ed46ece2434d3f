package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the get_bindingDetail complex type.
 */
public interface GetBindingDetailType {

    String getAuthInfo();

    void setAuthInfo(String value);

    java.util.List getBindingKey();

}
