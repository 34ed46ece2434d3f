package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the keyedReference element.
 */
public interface KeyedReference extends javax.xml.bind.Element, KeyedReferenceType {
}
