package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the get_tModelDetail complex type.
 */
public interface GetTModelDetailType {

    java.util.List getTModelKey();

    String getGeneric();

    void setGeneric(String value);

}
