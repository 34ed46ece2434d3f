package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the serviceList element.
 */
public interface ServiceList extends javax.xml.bind.Element, ServiceListType {
}
