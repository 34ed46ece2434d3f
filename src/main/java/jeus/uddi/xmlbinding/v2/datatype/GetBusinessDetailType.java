package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the get_businessDetail complex type.
 */
public interface GetBusinessDetailType {

    java.util.List getBusinessKey();

    String getGeneric();

    void setGeneric(String value);

}
