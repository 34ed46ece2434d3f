package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the discard_authToken element.
 */
public interface DiscardAuthToken extends javax.xml.bind.Element, DiscardAuthTokenType {
}
