package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the businessServices element.
 */
public interface BusinessServices extends javax.xml.bind.Element, BusinessServicesType {
}
