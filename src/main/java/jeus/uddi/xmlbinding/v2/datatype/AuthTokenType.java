package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the authToken complex type.
 */
public interface AuthTokenType {

    String getAuthInfo();

    void setAuthInfo(String value);

    String getGeneric();

    void setGeneric(String value);

    String getOperator();

    void setOperator(String value);

}
