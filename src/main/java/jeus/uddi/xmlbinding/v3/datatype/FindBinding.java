package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the find_binding element.
 */
public interface FindBinding extends javax.xml.bind.Element, FindBindingType {
}
