package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the get_businessDetail element.
 */
public interface GetBusinessDetail extends javax.xml.bind.Element, GetBusinessDetailType {
}
