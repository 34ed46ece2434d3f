package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the categoryBag element.
 */
public interface CategoryBag extends javax.xml.bind.Element, CategoryBagType {
}
