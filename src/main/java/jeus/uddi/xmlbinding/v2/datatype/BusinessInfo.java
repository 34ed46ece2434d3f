package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the businessInfo element.
 */
public interface BusinessInfo extends javax.xml.bind.Element, BusinessInfoType {
}
