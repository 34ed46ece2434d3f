package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the addressLine element.
 */
public interface AddressLine extends javax.xml.bind.Element, AddressLineType {
}
