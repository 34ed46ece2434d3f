package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the name element.
 */
public interface Name extends javax.xml.bind.Element, NameType {
}
