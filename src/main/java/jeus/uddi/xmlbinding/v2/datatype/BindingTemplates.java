package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the bindingTemplates element.
 */
public interface BindingTemplates extends javax.xml.bind.Element, BindingTemplatesType {
}
