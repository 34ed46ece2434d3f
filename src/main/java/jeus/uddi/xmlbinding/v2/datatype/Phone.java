package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the phone element.
 */
public interface Phone extends javax.xml.bind.Element, PhoneType {
}
