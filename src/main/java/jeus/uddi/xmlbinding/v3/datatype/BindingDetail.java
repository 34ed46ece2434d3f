package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the bindingDetail element.
 */
public interface BindingDetail extends javax.xml.bind.Element, BindingDetailType {
}
