package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the businessDetailExt element.
 */
public interface BusinessDetailExt extends javax.xml.bind.Element, BusinessDetailExtType {
}
