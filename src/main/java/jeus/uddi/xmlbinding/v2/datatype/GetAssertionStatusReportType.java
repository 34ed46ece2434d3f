package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the get_assertionStatusReport complex type.
 */
public interface GetAssertionStatusReportType {

    String getAuthInfo();

    void setAuthInfo(String value);

    String getCompletionStatus();

    void setCompletionStatus(String value);

    String getGeneric();

    void setGeneric(String value);

}
