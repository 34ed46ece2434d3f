package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the delete_binding element.
 */
public interface DeleteBinding extends javax.xml.bind.Element, DeleteBindingType {
}
