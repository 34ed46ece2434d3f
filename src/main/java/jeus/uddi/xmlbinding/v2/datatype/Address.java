package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the address element.
 */
public interface Address extends javax.xml.bind.Element, AddressType {
}
