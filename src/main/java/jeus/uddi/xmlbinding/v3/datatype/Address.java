package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the address element.
 */
public interface Address extends javax.xml.bind.Element, AddressType {
}
