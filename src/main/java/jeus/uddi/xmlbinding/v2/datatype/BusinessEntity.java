package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the businessEntity element.
 */
public interface BusinessEntity extends javax.xml.bind.Element, BusinessEntityType {
}
