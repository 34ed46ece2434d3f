package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the businessInfo element.
 */
public interface BusinessInfo extends javax.xml.bind.Element, BusinessInfoType {
}
