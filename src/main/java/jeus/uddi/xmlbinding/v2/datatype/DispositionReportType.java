package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the dispositionReport complex type.
 */
public interface DispositionReportType {

    java.util.List getResult();

    String getGeneric();

    void setGeneric(String value);

    String getOperator();

    void setOperator(String value);

    String getTruncated();

    void setTruncated(String value);

}
