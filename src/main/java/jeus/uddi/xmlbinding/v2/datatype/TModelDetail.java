package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the tModelDetail element.
 */
public interface TModelDetail extends javax.xml.bind.Element, TModelDetailType {
}
