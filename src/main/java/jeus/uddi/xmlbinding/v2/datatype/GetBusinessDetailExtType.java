package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the get_businessDetailExt complex type.
 */
public interface GetBusinessDetailExtType {

    java.util.List getBusinessKey();

    String getGeneric();

    void setGeneric(String value);

}
