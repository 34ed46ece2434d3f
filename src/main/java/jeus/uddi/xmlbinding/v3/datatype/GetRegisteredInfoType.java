package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the get_registeredInfo complex type.
 */
public interface GetRegisteredInfoType {

    String getAuthInfo();

    void setAuthInfo(String value);

    String getInfoSelection();

    void setInfoSelection(String value);

}
