package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the discoveryURLs element.
 */
public interface DiscoveryURLs extends javax.xml.bind.Element, DiscoveryURLsType {
}
