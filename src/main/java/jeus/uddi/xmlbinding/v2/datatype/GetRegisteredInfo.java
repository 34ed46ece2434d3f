package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the get_registeredInfo element.
 */
public interface GetRegisteredInfo extends javax.xml.bind.Element, GetRegisteredInfoType {
}
