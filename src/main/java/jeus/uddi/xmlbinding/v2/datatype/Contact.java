package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the contact element.
 */
public interface Contact extends javax.xml.bind.Element, ContactType {
}
