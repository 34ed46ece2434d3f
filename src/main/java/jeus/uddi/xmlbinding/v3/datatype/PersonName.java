package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the personName element.
 */
public interface PersonName extends javax.xml.bind.Element, PersonNameType {
}
