package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the serviceInfo element.
 */
public interface ServiceInfo extends javax.xml.bind.Element, ServiceInfoType {
}
