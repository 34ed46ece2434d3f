package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the save_binding element.
 */
public interface SaveBinding extends javax.xml.bind.Element, SaveBindingType {
}
