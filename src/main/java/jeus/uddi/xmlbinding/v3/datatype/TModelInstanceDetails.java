package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the tModelInstanceDetails element.
 */
public interface TModelInstanceDetails extends javax.xml.bind.Element, TModelInstanceDetailsType {
}
