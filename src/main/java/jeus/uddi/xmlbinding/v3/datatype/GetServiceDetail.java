package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the get_serviceDetail element.
 */
public interface GetServiceDetail extends javax.xml.bind.Element, GetServiceDetailType {
}
