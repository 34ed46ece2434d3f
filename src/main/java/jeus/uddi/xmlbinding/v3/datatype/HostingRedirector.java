package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the hostingRedirector element.
 */
public interface HostingRedirector extends javax.xml.bind.Element, HostingRedirectorType {
}
