package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the registeredInfo element.
 */
public interface RegisteredInfo extends javax.xml.bind.Element, RegisteredInfoType {
}
