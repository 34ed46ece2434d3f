package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the save_binding complex type.
 */
public interface SaveBindingType {

    String getAuthInfo();

    void setAuthInfo(String value);

    java.util.List getBindingTemplate();

    String getGeneric();

    void setGeneric(String value);

}
