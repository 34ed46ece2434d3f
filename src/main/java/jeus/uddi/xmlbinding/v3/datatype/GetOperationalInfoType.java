package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the get_operationalInfo complex type.
 */
public interface GetOperationalInfoType {

    String getAuthInfo();

    void setAuthInfo(String value);

    java.util.List getEntityKey();

}
