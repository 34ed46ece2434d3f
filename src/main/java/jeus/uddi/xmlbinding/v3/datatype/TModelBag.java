package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the tModelBag element.
 */
public interface TModelBag extends javax.xml.bind.Element, TModelBagType {
}
