package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the get_assertionStatusReport element.
 */
public interface GetAssertionStatusReport extends javax.xml.bind.Element, GetAssertionStatusReportType {
}
