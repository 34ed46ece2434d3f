package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the contact element.
 */
public interface Contact extends javax.xml.bind.Element, ContactType {
}
