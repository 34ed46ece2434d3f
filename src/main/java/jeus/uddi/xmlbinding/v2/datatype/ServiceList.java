package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the serviceList element.
 */
public interface ServiceList extends javax.xml.bind.Element, ServiceListType {
}
