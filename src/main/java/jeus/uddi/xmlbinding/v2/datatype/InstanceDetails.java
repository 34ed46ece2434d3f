package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the instanceDetails element.
 */
public interface InstanceDetails extends javax.xml.bind.Element, InstanceDetailsType {
}
