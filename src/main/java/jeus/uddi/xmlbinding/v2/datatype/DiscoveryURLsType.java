package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the discoveryURLs complex type.
 */
public interface DiscoveryURLsType {

    java.util.List getDiscoveryURL();

}
