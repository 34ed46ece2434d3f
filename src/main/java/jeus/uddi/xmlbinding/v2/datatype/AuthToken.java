package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the authToken element.
 */
public interface AuthToken extends javax.xml.bind.Element, AuthTokenType {
}
