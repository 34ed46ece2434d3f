package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the assertionStatusReport complex type.
 */
public interface AssertionStatusReportType {

    java.util.List getAssertionStatusItem();

    String getGeneric();

    void setGeneric(String value);

    String getOperator();

    void setOperator(String value);

}
