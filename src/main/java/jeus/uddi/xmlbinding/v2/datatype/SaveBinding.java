package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the save_binding element.
 */
public interface SaveBinding extends javax.xml.bind.Element, SaveBindingType {
}
