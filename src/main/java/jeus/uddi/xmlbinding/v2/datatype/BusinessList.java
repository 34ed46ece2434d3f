package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the businessList element.
 */
public interface BusinessList extends javax.xml.bind.Element, BusinessListType {
}
