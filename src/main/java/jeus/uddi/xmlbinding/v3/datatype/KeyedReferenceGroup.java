package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the keyedReferenceGroup element.
 */
public interface KeyedReferenceGroup extends javax.xml.bind.Element, KeyedReferenceGroupType {
}
