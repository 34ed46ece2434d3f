package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the hostingRedirector element.
 */
public interface HostingRedirector extends javax.xml.bind.Element, HostingRedirectorType {
}
