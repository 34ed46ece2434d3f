package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the delete_binding element.
 */
public interface DeleteBinding extends javax.xml.bind.Element, DeleteBindingType {
}
