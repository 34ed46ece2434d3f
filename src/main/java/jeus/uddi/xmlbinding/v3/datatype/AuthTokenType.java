package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the authToken complex type.
 */
public interface AuthTokenType {

    String getAuthInfo();

    void setAuthInfo(String value);

}
