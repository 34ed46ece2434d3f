package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the bindingDetail complex type.
 */
public interface BindingDetailType {

    java.util.List getBindingTemplate();

    String getGeneric();

    void setGeneric(String value);

    String getOperator();

    void setOperator(String value);

    String getTruncated();

    void setTruncated(String value);

}
