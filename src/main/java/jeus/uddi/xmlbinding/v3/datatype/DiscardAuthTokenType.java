package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the discard_authToken complex type.
 */
public interface DiscardAuthTokenType {

    String getAuthInfo();

    void setAuthInfo(String value);

}
