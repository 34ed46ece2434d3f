package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the validate_values complex type.
 */
public interface ValidateValuesType {

    java.util.List getBusinessEntity();

    java.util.List getBusinessService();

    java.util.List getTModel();

    String getGeneric();

    void setGeneric(String value);

}
