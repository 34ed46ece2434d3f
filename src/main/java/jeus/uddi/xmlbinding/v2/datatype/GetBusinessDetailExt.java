package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the get_businessDetailExt element.
 */
public interface GetBusinessDetailExt extends javax.xml.bind.Element, GetBusinessDetailExtType {
}
