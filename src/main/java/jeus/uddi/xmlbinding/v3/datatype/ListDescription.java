package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the listDescription element.
 */
public interface ListDescription extends javax.xml.bind.Element, ListDescriptionType {
}
