package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the delete_binding complex type.
 */
public interface DeleteBindingType {

    String getAuthInfo();

    void setAuthInfo(String value);

    java.util.List getBindingKey();

    String getGeneric();

    void setGeneric(String value);

}
