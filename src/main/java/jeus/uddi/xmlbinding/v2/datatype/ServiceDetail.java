package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the serviceDetail element.
 */
public interface ServiceDetail extends javax.xml.bind.Element, ServiceDetailType {
}
