package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the get_authToken complex type.
 */
public interface GetAuthTokenType {

    String getGeneric();

    void setGeneric(String value);

    String getUserID();

    void setUserID(String value);

    String getCred();

    void setCred(String value);

}
