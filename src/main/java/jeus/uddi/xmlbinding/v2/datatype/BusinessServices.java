package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the businessServices element.
 */
public interface BusinessServices extends javax.xml.bind.Element, BusinessServicesType {
}
