package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the tModelBag element.
 */
public interface TModelBag extends javax.xml.bind.Element, TModelBagType {
}
