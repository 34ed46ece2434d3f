package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the contacts element.
 */
public interface Contacts extends javax.xml.bind.Element, ContactsType {
}
