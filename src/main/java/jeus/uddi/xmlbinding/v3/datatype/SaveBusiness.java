package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the save_business element.
 */
public interface SaveBusiness extends javax.xml.bind.Element, SaveBusinessType {
}
