package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the get_registeredInfo element.
 */
public interface GetRegisteredInfo extends javax.xml.bind.Element, GetRegisteredInfoType {
}
