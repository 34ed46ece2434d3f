/*
 * Builds a client-side UDDI exception from a SOAP fault element and pulls an optional
 * dispositionReport out of the fault's detail child, binding it as a v2 DispositionReport. The
 * fault-element constructor walks from the fault to detail to dispositionReport and takes the
 * first match at each level. The private helper turns a v3 report into a v2 one before binding it.
 * toString prints the inherited fault fields and, when a report is present, each result's errno,
 * error code and error text.
 */
package jeus.uddi.v2.client;

import java.util.Vector;

import jeus.uddi.client.CommonUDDIException;
import jeus.uddi.util.xml.XMLUtils;
import jeus.uddi.v2.api.response.DispositionReport;
import jeus.uddi.v2.api.response.ErrInfo;
import jeus.uddi.v2.api.response.Result;
import jeus.uddi.xmlbinding.BindException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class UDDIException extends CommonUDDIException {
	
	private DispositionReport dispositionReport;
	
	public UDDIException() {
		super();
	}

	public UDDIException(Element falutElement) {
		super(falutElement);
		
		//Fault Element
		//	|-detail
		//		|-dispositionReport
		NodeList nodeList = XMLUtils.getElementsByTagName(falutElement, "detail");
		
		// With no detail element, or no dispositionReport inside it, the report field stays null
		// and toString says so.
		if(nodeList.getLength() > 0) {
			nodeList = XMLUtils.getElementsByTagName((Element)nodeList.item(0), "dispositionReport");
			
			if(nodeList.getLength() > 0) {
				dispositionReport = getDispositionReport((Element)nodeList.item(0));
			}
		}
	}
	
	public DispositionReport getDispositionReport() {
		return dispositionReport;
	}
	
	/**
	 * Changes the attributes of the given element in place, so the fault element passed to the
	 * constructor carries the v2 values afterwards.
	 */
	private DispositionReport getDispositionReport(Element element) {
		// a v3 report is rewritten so it binds as a v2 one
		if("urn:uddi-org:api_v3".equals(element.getAttribute("xmlns"))) {
			element.setAttribute("xmlns", "urn:uddi-org:api_v2");
			element.setAttribute("generic", "2.0");
			element.setAttribute("operator", "");
		}
		
		DispositionReport _dispositionReport = null;
		
		// A BindException is only printed, not thrown, so the exception is still built and
		// getDispositionReport() returns null.
		try {
			_dispositionReport = new DispositionReport(element);
		} catch (BindException e) {
			e.printStackTrace();
		}
		
		return _dispositionReport;
	}
	
	public String toString() {
		StringBuffer buffer = new StringBuffer(100);
		
		buffer.append("UDDIException:\n");
		buffer.append("  faultCode: ").append(faultCode).append("\n");
		buffer.append("  faultString: ").append(faultString).append("\n");
		buffer.append("  faultActor: ").append(faultActor).append("\n");
		
		if(dispositionReport != null) {
			Vector results = dispositionReport.getResultVector();
			if(results != null && !results.isEmpty()) {
				buffer.append("\n  dispositionReport:");
				Result result;
				for(int i=0; i<results.size(); i++) {
					result = (Result)results.elementAt(i);
					buffer.append("\n    [Error No  ]: ").append(result.getErrno()).append("\n");
					
					ErrInfo errInfo = result.getErrInfo();
					buffer.append("    [Error Code]: ").append(errInfo.getErrCode()).append("\n");
					buffer.append("    [Error Info]: ").append(errInfo.getValue()).append("\n\n");
				}
			} else {
				buffer.append("\n  dispositionReport: No Results\n");
			}
		} else {
			buffer.append("\n  detail: No dispositionReport\n");
		}
		return buffer.toString();
	}
}
