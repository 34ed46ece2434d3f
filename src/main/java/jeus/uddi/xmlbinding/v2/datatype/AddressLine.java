package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the addressLine element.
 */
public interface AddressLine extends javax.xml.bind.Element, AddressLineType {
}
