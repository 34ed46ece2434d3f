package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the get_assertionStatusReport complex type.
 */
public interface GetAssertionStatusReportType {

    String getAuthInfo();

    void setAuthInfo(String value);

    String getCompletionStatus();

    void setCompletionStatus(String value);

}
