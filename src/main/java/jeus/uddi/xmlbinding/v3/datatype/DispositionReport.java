package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the dispositionReport element.
 */
public interface DispositionReport extends javax.xml.bind.Element, DispositionReportType {
}
