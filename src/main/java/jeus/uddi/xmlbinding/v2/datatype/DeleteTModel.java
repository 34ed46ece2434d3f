package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the delete_tModel element.
 */
public interface DeleteTModel extends javax.xml.bind.Element, DeleteTModelType {
}
