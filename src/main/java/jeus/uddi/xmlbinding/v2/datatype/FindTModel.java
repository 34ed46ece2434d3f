package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the find_tModel element.
 */
public interface FindTModel extends javax.xml.bind.Element, FindTModelType {
}
