package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the serviceDetail complex type.
 */
public interface ServiceDetailType {

    java.util.List getBusinessService();

    String getGeneric();

    void setGeneric(String value);

    String getOperator();

    void setOperator(String value);

    String getTruncated();

    void setTruncated(String value);

}
