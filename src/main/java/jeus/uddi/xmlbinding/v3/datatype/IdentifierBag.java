package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the identifierBag element.
 */
public interface IdentifierBag extends javax.xml.bind.Element, IdentifierBagType {
}
