package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the discard_authToken complex type.
 */
public interface DiscardAuthTokenType {

    String getAuthInfo();

    void setAuthInfo(String value);

    String getGeneric();

    void setGeneric(String value);

}
