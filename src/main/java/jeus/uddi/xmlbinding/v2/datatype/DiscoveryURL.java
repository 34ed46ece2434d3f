package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the discoveryURL element.
 */
public interface DiscoveryURL extends javax.xml.bind.Element, DiscoveryURLType {
}
