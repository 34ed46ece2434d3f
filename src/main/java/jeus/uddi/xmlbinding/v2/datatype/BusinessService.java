package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the businessService element.
 */
public interface BusinessService extends javax.xml.bind.Element, BusinessServiceType {
}
