/*
 * Builds a client exception from a fault element. The superclass constructor receives the element
 * first. This class then looks for a detail child and, inside it, a dispositionReport, which it
 * unmarshals with the 3.0 unmarshaller into a DispositionReport. A dispositionReport in the v2
 * namespace is first rewritten in place to v3. toString prints the inherited faultCode,
 * faultString and faultActor, then one block per result in the report.
 */
package jeus.uddi.v3.client;

import java.util.Vector;

import jeus.uddi.v3.api.response.DispositionReport;
import jeus.uddi.v3.api.response.ErrInfo;
import jeus.uddi.v3.api.response.Result;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.Unmarshaller;
import jeus.uddi.xmlbinding.v3.datatype.DispositionReportType;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class UDDIException extends jeus.uddi.client.CommonUDDIException {
	/**
	 * Stays null when the fault has no detail, when the detail has no dispositionReport, or when
	 * unmarshalling fails.
	 */
	private DispositionReport dispositionReport; // <detail>/<dispositionReport>

	public UDDIException() {
	}

	public UDDIException(Element falutElement) {
		super(falutElement);
		// Only the first detail and the first dispositionReport found are used; if either is
		// absent, the report stays null.
		NodeList nodeList = jeus.uddi.util.xml.XMLUtils.getElementsByTagName(
				falutElement, "detail");

		// check detail
		if (nodeList.getLength() > 0) {
			// get dispositionReport element
			nodeList = jeus.uddi.util.xml.XMLUtils.getElementsByTagName(
					(Element) nodeList.item(0), "dispositionReport");
			if (nodeList.getLength() > 0) {
				// create DispositionReport object
				dispositionReport = getDispositionReport((Element) nodeList
						.item(0));
			}
		}
	}

	public DispositionReport getDispositionReport() {
		return dispositionReport;
	}
	
	// a v2 dispositionReport is rewritten to the v3 namespace before unmarshalling
	private DispositionReport getDispositionReport(Element element) {
	 	// This edits the caller's DOM element itself: it switches the default namespace attribute
	 	// and drops the generic and operator attributes before the 3.0 unmarshaller reads it.
	 	if ("urn:uddi-org:api_v2".equals(element.getAttribute("xmlns"))) {
	 		element.setAttribute("xmlns", "urn:uddi-org:api_v3");
	 		element.removeAttribute("generic");
	 		element.removeAttribute("operator");
	 	}
	 	
		DispositionReport _dispositionReport = null;
			
		try {
			Unmarshaller unmarshaller = jeus.uddi.xmlbinding.UnmarshallerFactory.getUnmarshaller("3.0");
			DispositionReportType dispositionReportType = (DispositionReportType)unmarshaller.unmarshal(element);
			_dispositionReport = new DispositionReport(dispositionReportType);
		} catch (BindException e) {
			e.printStackTrace();
		}

		
	 	return _dispositionReport;
	}

	/**
	 * Returns a string representation of the object. In general, the toString
	 * method returns a string that "textually represents" this object. The
	 * result should be a concise but informative representation that is easy
	 * for a person to read.
	 */
	public String toString() {
		StringBuffer stringbuffer = new StringBuffer(100);
		stringbuffer.append("UDDIException:\n");
		stringbuffer
				.append(new StringBuffer().append("  faultCode: ").append(
						faultCode).append("\n").toString());
		stringbuffer
				.append(new StringBuffer().append("  faultString: ").append(
						faultString).append("\n").toString());
		stringbuffer
				.append(new StringBuffer().append("  faultActor: ").append(
						faultActor).append("\n").toString());
		if (dispositionReport != null) {
			// A null or empty result list prints "No Results", and a missing report prints "No
			// dispositionReport". Otherwise each result adds its errno, its ErrInfo code and its
			// ErrInfo text, followed by a blank line.
			Vector results = dispositionReport.getResultVector();
			if (results != null && !results.isEmpty()) {
				stringbuffer.append("\n  dispositionReport:");
				for (int i = 0; i < results.size(); i++) {
					Result result = (Result) results.elementAt(i);
					stringbuffer
							.append(new StringBuffer().append(
									"\n    [Error No  ]: ").append(
									result.getErrno()).append("\n").toString());
					ErrInfo errInfo = result.getErrInfo();
					stringbuffer
							.append(new StringBuffer().append(
									"    [Error Code]: ").append(
									errInfo.getErrCode()).append("\n")
									.toString());
					stringbuffer
							.append(new StringBuffer().append(
									"    [Error Info]: ").append(
									errInfo.getValue()).append("\n\n")
									.toString());
				}
			} else {
				stringbuffer.append("\n  dispositionReport: No Results\n");
			}
		} else {
			stringbuffer.append("\n  detail: No dispositionReport\n");
		}

		return stringbuffer.toString();
	}
}
