package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the accessPoint element.
 */
public interface AccessPoint extends javax.xml.bind.Element, AccessPointType {
}
