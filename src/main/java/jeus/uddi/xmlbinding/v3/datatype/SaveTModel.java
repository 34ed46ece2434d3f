package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the save_tModel element.
 */
public interface SaveTModel extends javax.xml.bind.Element, SaveTModelType {
}
