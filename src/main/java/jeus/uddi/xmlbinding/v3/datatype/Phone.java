package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the phone element.
 */
public interface Phone extends javax.xml.bind.Element, PhoneType {
}
