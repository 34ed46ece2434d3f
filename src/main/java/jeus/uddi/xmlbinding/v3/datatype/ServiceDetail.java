package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the serviceDetail element.
 */
public interface ServiceDetail extends javax.xml.bind.Element, ServiceDetailType {
}
