package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the delete_business element.
 */
public interface DeleteBusiness extends javax.xml.bind.Element, DeleteBusinessType {
}
