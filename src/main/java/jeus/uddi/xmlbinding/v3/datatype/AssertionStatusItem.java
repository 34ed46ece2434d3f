package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the assertionStatusItem element.
 */
public interface AssertionStatusItem extends javax.xml.bind.Element, AssertionStatusItemType {
}
