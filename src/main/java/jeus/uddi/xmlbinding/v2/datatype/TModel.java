package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the tModel element.
 */
public interface TModel extends javax.xml.bind.Element, TModelType {
}
