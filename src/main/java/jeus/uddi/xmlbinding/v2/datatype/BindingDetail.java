package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the bindingDetail element.
 */
public interface BindingDetail extends javax.xml.bind.Element, BindingDetailType {
}
