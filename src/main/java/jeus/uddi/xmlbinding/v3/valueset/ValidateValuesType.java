package jeus.uddi.xmlbinding.v3.valueset;

/**
 * Java content interface for the validate_values complex type.
 */
public interface ValidateValuesType {

    String getAuthInfo();

    void setAuthInfo(String value);

    java.util.List getBusinessEntity();

    java.util.List getBusinessService();

    java.util.List getBindingTemplate();

    java.util.List getTModel();

    java.util.List getPublisherAssertion();

}
