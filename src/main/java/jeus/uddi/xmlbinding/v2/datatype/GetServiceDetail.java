package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the get_serviceDetail element.
 */
public interface GetServiceDetail extends javax.xml.bind.Element, GetServiceDetailType {
}
