package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the tModel element.
 */
public interface TModel extends javax.xml.bind.Element, TModelType {
}
