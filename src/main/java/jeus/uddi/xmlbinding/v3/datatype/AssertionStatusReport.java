package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the assertionStatusReport element.
 */
public interface AssertionStatusReport extends javax.xml.bind.Element, AssertionStatusReportType {
}
