/*
 * Wraps a JAXB unmarshaller for a given context and reads either a DOM element or an XML string
 * into bound objects. On failure each method throws BindException, and its message carries the
 * linked cause's text followed by the offending XML on a new line, so bad input can be located
 * from the message alone.
 */
package jeus.uddi.xmlbinding;

import java.io.StringReader;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.transform.stream.StreamSource;

import jeus.uddi.util.xml.XMLUtils;

import org.w3c.dom.Element;

public class Unmarshaller {
	private javax.xml.bind.Unmarshaller unmarshaller;

	protected Unmarshaller(JAXBContext binding) throws BindException {
		try {
			unmarshaller = binding.createUnmarshaller();
		} catch (JAXBException e) {
			throw new BindException("Cannot create Unmarshaller: "
					+ e.getMessage(), e);
		}
	}

	public Object unmarshal(Element element) throws BindException {
		Object obj = null;

		try {
			obj = unmarshaller.unmarshal(element);
		} catch (JAXBException e) {
			String msg = "Cannot unmarshal a XML element : ";
			if (e.getLinkedException() != null) {
				msg += e.getLinkedException().getMessage();
			}
			// The element is turned back into text for the message, so a large input gives a large
			// message.
			throw new BindException(msg + "\n" + XMLUtils.ElementToString(element), e);
		}
		return obj;
	}

	public Object unmarshal(String xmlString) throws BindException {
		Object obj = null;

		try {

			// The string is read as characters, so no byte encoding is involved.
			obj = unmarshaller.unmarshal(new StreamSource(
					new StringReader(xmlString)));
		} catch (JAXBException e) {
			String msg = "Cannot unmarshal a XML String : ";
			if (e.getLinkedException() != null) {
				msg += e.getLinkedException().getMessage();
			}
			throw new BindException(msg + "\n" + xmlString, e);
		}

		return obj;
	}
}
