package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the registeredInfo element.
 */
public interface RegisteredInfo extends javax.xml.bind.Element, RegisteredInfoType {
}
