package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the instanceDetails element.
 */
public interface InstanceDetails extends javax.xml.bind.Element, InstanceDetailsType {
}
