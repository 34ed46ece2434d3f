package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the overviewDoc element.
 */
public interface OverviewDoc extends javax.xml.bind.Element, OverviewDocType {
}
