/*
 * Holds a token and an optional completion status, filled from a string pair or a bound XML
 * object, and turns them back into a bound GetAssertionStatusReportType. getMarshallingObject
 * checks the fields in order: the token must have a value, and a present status must be one of
 * three exact strings, or a BindException stops marshalling. An absent status is left out of the
 * output.
 */
package jeus.uddi.v2.api.request.publication;

import javax.xml.bind.JAXBException;

import jeus.uddi.v2.AbstractRegistryObject;
import jeus.uddi.v2.api.response.CompletionStatus;
import jeus.uddi.v2.datatype.AuthInfo;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v2.datatype.GetAssertionStatusReportType;

import org.w3c.dom.Element;

public class GetAssertionStatusReport extends AbstractRegistryObject {

    private AuthInfo authInfo;
    /**
     * Optional; null means no status is written when marshalling.
     */
    private CompletionStatus completionStatus;

    public GetAssertionStatusReport() {
        super();
    }

    /**
     * Constructor assigns required attributes
     */
    public GetAssertionStatusReport(String authInfo, String completionStatus) {
        // A blank authInfo is skipped by setAuthInfo, so the token then stays null and marshalling
        // fails.
        setAuthInfo(authInfo);
        setCompletionStatus(completionStatus);
    }

    public GetAssertionStatusReport(Element base) throws BindException {
        construct(getUnmarshalledObject(base));
    }

    public GetAssertionStatusReport(Object base) {
        construct(base);
    }

    /**
     * Casts base to GetAssertionStatusReportType; each value is wrapped only when present, so
     * missing ones keep their fields null.
     */
    private void construct(Object base) {
        GetAssertionStatusReportType getAssertionStatusReportType = (GetAssertionStatusReportType) base;
        if (getAssertionStatusReportType.getAuthInfo() != null)
            setAuthInfo(new AuthInfo(getAssertionStatusReportType.getAuthInfo()));
        if (getAssertionStatusReportType.getCompletionStatus() != null)
            setCompletionStatus(new CompletionStatus(
                    getAssertionStatusReportType.getCompletionStatus()));
    }

    public Object getMarshallingObject() throws BindException {
        GetAssertionStatusReportType getAssertionStatusReportType;
        try {
            getAssertionStatusReportType = getObjectFactory().createGetAssertionStatusReport();
        } catch (JAXBException e) {
            throw new BindException(e);
        }

        getAssertionStatusReportType.setGeneric("2.0");

        // Checked before the status, so a request lacking both reports the token error.
        if ((authInfo == null) || (authInfo.getValue() == null))
            throw new BindException(
                    "The element 'authInfo' is a required field.: 'authInfo' must not be null.");
        else
            getAssertionStatusReportType.setAuthInfo(authInfo.getValue());

        // Comparison is exact and case-sensitive: "status:complete" passes, while "complete" or
        // "Status:complete" throws.
        if (completionStatus != null) {
            if ("status:complete".equals(completionStatus.getValue())
                    || "status:fromKey_incomplete".equals(completionStatus.getValue())
                    || "status:toKey_incomplete".equals(completionStatus.getValue()))
                getAssertionStatusReportType.setCompletionStatus(completionStatus.getValue());
            else {
                throw new BindException(
                        "The element 'completionStatus' MUST contain one of the fallowing values: "
                                + "'status:complete', "
                                + "'status:toKey_incomplete', and "
                                + "'status:fromKey_incomplete'.");
            }
        }

        return getAssertionStatusReportType;
    }

    public AuthInfo getAuthInfo() {
        return authInfo;
    }

    public String getAuthInfoString() {
        if (authInfo == null)
            return null;
        else
            return authInfo.getValue();
    }

    public void setAuthInfo(AuthInfo authInfo) {
        this.authInfo = authInfo;
    }

    /**
     * Skips null and whitespace-only input, keeping the earlier token.
     */
    public void setAuthInfo(String authInfo) {
        if (authInfo != null)
            if (authInfo.trim().length() != 0)
                this.authInfo = new AuthInfo(authInfo);
    }

    public CompletionStatus getCompletionStatus() {
        return completionStatus;
    }

    public String getCompletionStatusString() {
        if (completionStatus == null)
            return null;
        else
            return completionStatus.getValue();
    }

    public void setCompletionStatus(CompletionStatus completionStatus) {
        this.completionStatus = completionStatus;
    }

    /**
     * Always wraps the argument, so the field is non-null afterwards and the value is only checked
     * later, when marshalling.
     */
    public void setCompletionStatus(String completionStatus) {
        this.completionStatus = new CompletionStatus(completionStatus);
    }
}
