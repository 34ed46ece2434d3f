package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the categoryBag element.
 */
public interface CategoryBag extends javax.xml.bind.Element, CategoryBagType {
}
