package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the sharedRelationships element.
 */
public interface SharedRelationships extends javax.xml.bind.Element, SharedRelationshipsType {
}
