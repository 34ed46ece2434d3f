package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the businessList element.
 */
public interface BusinessList extends javax.xml.bind.Element, BusinessListType {
}
