package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the get_bindingDetail complex type.
 */
public interface GetBindingDetailType {

    java.util.List getBindingKey();

    String getGeneric();

    void setGeneric(String value);

}
