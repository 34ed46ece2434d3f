package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the authToken element.
 */
public interface AuthToken extends javax.xml.bind.Element, AuthTokenType {
}
