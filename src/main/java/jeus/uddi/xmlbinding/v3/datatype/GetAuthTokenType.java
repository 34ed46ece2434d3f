package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the get_authToken complex type.
 */
public interface GetAuthTokenType {

    String getUserID();

    void setUserID(String value);

    String getCred();

    void setCred(String value);

}
