package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the businessEntity element.
 */
public interface BusinessEntity extends javax.xml.bind.Element, BusinessEntityType {
}
