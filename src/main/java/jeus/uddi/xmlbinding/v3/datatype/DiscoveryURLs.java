package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the discoveryURLs element.
 */
public interface DiscoveryURLs extends javax.xml.bind.Element, DiscoveryURLsType {
}
