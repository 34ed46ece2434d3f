package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the businessDetail element.
 */
public interface BusinessDetail extends javax.xml.bind.Element, BusinessDetailType {
}
