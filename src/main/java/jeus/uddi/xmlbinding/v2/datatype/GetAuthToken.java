package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the get_authToken element.
 */
public interface GetAuthToken extends javax.xml.bind.Element, GetAuthTokenType {
}
