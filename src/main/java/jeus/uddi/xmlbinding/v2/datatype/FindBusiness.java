package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the find_business element.
 */
public interface FindBusiness extends javax.xml.bind.Element, FindBusinessType {
}
