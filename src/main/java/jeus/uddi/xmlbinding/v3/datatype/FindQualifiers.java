package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the findQualifiers element.
 */
public interface FindQualifiers extends javax.xml.bind.Element, FindQualifiersType {
}
