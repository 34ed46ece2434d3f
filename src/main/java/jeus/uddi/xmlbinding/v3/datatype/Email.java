package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the email element.
 */
public interface Email extends javax.xml.bind.Element, EmailType {
}
