package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the get_registeredInfo complex type.
 */
public interface GetRegisteredInfoType {

    String getAuthInfo();

    void setAuthInfo(String value);

    String getGeneric();

    void setGeneric(String value);

}
