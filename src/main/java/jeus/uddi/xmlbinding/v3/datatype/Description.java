package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the description element.
 */
public interface Description extends javax.xml.bind.Element, DescriptionType {
}
