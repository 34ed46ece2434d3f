package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the keyedReference element.
 */
public interface KeyedReference extends javax.xml.bind.Element, KeyedReferenceType {
}
