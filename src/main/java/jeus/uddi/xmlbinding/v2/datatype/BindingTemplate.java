package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the bindingTemplate element.
 */
public interface BindingTemplate extends javax.xml.bind.Element, BindingTemplateType {
}
