package jeus.uddi.client;

import jeus.uddi.util.xml.XMLUtils;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A SOAP Fault returned by a UDDI registry. The v2 and v3 client exceptions add the
 * dispositionReport found in the fault's detail.
 */
public class CommonUDDIException extends Exception {
	protected String faultCode;
	protected String faultString;
	protected String faultActor;

	public CommonUDDIException() {
		super();
	}

	/**
	 * Reads faultcode, faultstring and faultactor from the Fault element. A missing child leaves
	 * its field null; the fault string is also the exception's message.
	 */
	public CommonUDDIException(Element faultElement) {
		super(getChildText(faultElement, "faultstring"));
		faultCode = getChildText(faultElement, "faultcode");
		faultString = getMessage();
		faultActor = getChildText(faultElement, "faultactor");
	}

	private static String getChildText(Element faultElement, String tagName) {
		NodeList nodeList = XMLUtils.getElementsByTagName(faultElement, tagName);
		if (nodeList.getLength() == 0) {
			return null;
		}
		return XMLUtils.getText((Element) nodeList.item(0));
	}
}
