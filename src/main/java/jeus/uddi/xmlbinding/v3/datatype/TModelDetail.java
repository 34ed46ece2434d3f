package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the tModelDetail element.
 */
public interface TModelDetail extends javax.xml.bind.Element, TModelDetailType {
}
