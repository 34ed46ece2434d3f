package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the overviewDoc element.
 */
public interface OverviewDoc extends javax.xml.bind.Element, OverviewDocType {
}
