package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the assertionStatusReport complex type.
 */
public interface AssertionStatusReportType {

    java.util.List getAssertionStatusItem();

}
