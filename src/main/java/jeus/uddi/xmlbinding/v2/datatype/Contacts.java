package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the contacts element.
 */
public interface Contacts extends javax.xml.bind.Element, ContactsType {
}
