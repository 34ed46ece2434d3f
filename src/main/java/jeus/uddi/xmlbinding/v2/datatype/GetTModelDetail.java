package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the get_tModelDetail element.
 */
public interface GetTModelDetail extends javax.xml.bind.Element, GetTModelDetailType {
}
