package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the overviewURL element.
 */
public interface OverviewURL extends javax.xml.bind.Element, OverviewURLType {
}
