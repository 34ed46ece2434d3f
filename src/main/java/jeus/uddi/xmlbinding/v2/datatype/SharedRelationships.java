package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the sharedRelationships element.
 */
public interface SharedRelationships extends javax.xml.bind.Element, SharedRelationshipsType {
}
