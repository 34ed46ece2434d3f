package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the find_tModel element.
 */
public interface FindTModel extends javax.xml.bind.Element, FindTModelType {
}
