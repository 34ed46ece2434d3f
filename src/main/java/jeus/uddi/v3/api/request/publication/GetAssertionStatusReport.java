/*
 * Holds the auth token and optional completion-status filter of an assertion-status-report
 * request, and converts it to and from the JAXB type GetAssertionStatusReportType. The Element and
 * Object constructors both lead into construct, which casts the bound object and wraps each
 * non-null string it finds. getMarshallingObject goes the other way: it builds a fresh JAXB object
 * through the inherited object factory and copies the values back. The completion status is
 * checked only at marshalling time, so any value can be set, but an invalid one fails when the
 * request is serialized.
 */
package jeus.uddi.v3.api.request.publication;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.v3.api.response.CompletionStatus;
import jeus.uddi.v3.datatype.AuthInfo;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.datatype.GetAssertionStatusReportType;

import org.w3c.dom.Element;

public class GetAssertionStatusReport extends AbstractRegistryObject {

	private AuthInfo authInfo;
	private CompletionStatus completionStatus;

	public GetAssertionStatusReport() {
	}

	/**
	 * A null or blank authInfo leaves the field null through setAuthInfo(String), but
	 * completionStatus is always wrapped, even when it is null.
	 */
	public GetAssertionStatusReport(String authInfo,
			String completionStatus) {
		this.setAuthInfo(authInfo);
		this.setCompletionStatus(completionStatus);
	}

	public GetAssertionStatusReport(Element base) throws BindException {
		this.construct(getUnmarshalledObject(base));
	}

	public GetAssertionStatusReport(Object object) {
		this.construct(object);
	}

	private void construct(Object object) {
		// Throws ClassCastException if the object is not a GetAssertionStatusReportType; an absent
		// element leaves the matching field null.
		GetAssertionStatusReportType getAssertionStatusReport = (GetAssertionStatusReportType) object;

		if (getAssertionStatusReport.getAuthInfo() != null)
			this.setAuthInfo(new AuthInfo(getAssertionStatusReport.getAuthInfo()));

		if (getAssertionStatusReport.getCompletionStatus() != null)
			this.setCompletionStatus(new CompletionStatus(
					getAssertionStatusReport.getCompletionStatus()));
	}

	public Object getMarshallingObject() throws BindException {
		GetAssertionStatusReportType getAssertionStatusReport;

		try {
			getAssertionStatusReport = getObjectFactory().createGetAssertionStatusReport();
		} catch (JAXBException ex) {
			throw new BindException(ex);
		}

		if (this.authInfo != null && this.authInfo.getValue() != null)
			getAssertionStatusReport.setAuthInfo(this.authInfo.getValue());

		if (this.completionStatus != null) {
			// Only these four exact strings pass; for example "status:partial" throws
			// BindException here instead of producing an invalid element.
			if (!("status:complete".equals(this.completionStatus.getValue())
					|| "status:fromKey_incomplete".equals(this.completionStatus
							.getValue())
					|| "status:toKey_incomplete".equals(this.completionStatus
							.getValue()) || "status:both_incomplete"
						.equals(this.completionStatus.getValue())))
				throw new BindException("The element 'completionStatus' MUST contain one of the fallowing values: 'status:complete', 'status:toKey_incomplete', 'status:fromKey_incomplete', and 'status:both_incomplete'.");

			getAssertionStatusReport.setCompletionStatus(this.completionStatus
					.getValue());
		}

		return getAssertionStatusReport;
	}

	public AuthInfo getAuthInfo() {
		return this.authInfo;
	}

	public String getAuthInfoString() {
		return (this.authInfo == null ? null : this.authInfo.getValue());
	}

	public void setAuthInfo(AuthInfo aValue) {
		this.authInfo = aValue;
	}

	public void setAuthInfo(String aValue) {
		if (aValue != null && aValue.trim().length() != 0)
			this.authInfo = new AuthInfo(aValue);
	}

	public CompletionStatus getCompletionStatus() {
		return this.completionStatus;
	}

	public String getCompletionStatusString() {
		return (this.completionStatus == null ? null : this.completionStatus
				.getValue());
	}

	public void setCompletionStatus(CompletionStatus aValue) {
		this.completionStatus = aValue;
	}

	/**
	 * Unlike setAuthInfo(String), null and blank input are not filtered out, and the wrapped value
	 * is validated only when getMarshallingObject runs.
	 */
	public void setCompletionStatus(String aValue) {
		this.completionStatus = new CompletionStatus(aValue);
	}
}
