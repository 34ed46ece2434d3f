package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the businessEntityExt element.
 */
public interface BusinessEntityExt extends javax.xml.bind.Element, BusinessEntityExtType {
}
