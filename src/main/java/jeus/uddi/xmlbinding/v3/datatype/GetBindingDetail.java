package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the get_bindingDetail element.
 */
public interface GetBindingDetail extends javax.xml.bind.Element, GetBindingDetailType {
}
