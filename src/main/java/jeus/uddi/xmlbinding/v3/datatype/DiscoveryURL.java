package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the discoveryURL element.
 */
public interface DiscoveryURL extends javax.xml.bind.Element, DiscoveryURLType {
}
