package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the save_binding complex type.
 */
public interface SaveBindingType {

    String getAuthInfo();

    void setAuthInfo(String value);

    java.util.List getBindingTemplate();

}
