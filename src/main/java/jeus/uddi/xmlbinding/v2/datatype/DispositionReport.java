package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the dispositionReport element.
 */
public interface DispositionReport extends javax.xml.bind.Element, DispositionReportType {
}
