package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the dispositionReport complex type.
 */
public interface DispositionReportType {

    java.util.List getResult();

    boolean isTruncated();

    void setTruncated(boolean value);

}
