/*
 * Counterpart of MarshallerFactory: it applies the same version check and uses the same context
 * paths, but returns an Unmarshaller for "2.0" or "3.0".
 */
package jeus.uddi.xmlbinding;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

import jeus.xml.binding.util.JAXBContextFactory;

public class UnmarshallerFactory {

	public static Unmarshaller getUnmarshaller(String version)
			throws BindException {
		JAXBContext context = null;
		try {
			if ("2.0".equals(version)) {
				context = JAXBContextFactory
						.getContext(MarshallerFactory.V2_CONTEXT);
			} else if ("3.0".equals(version)) {
				context = JAXBContextFactory
						.getContext(MarshallerFactory.V3_CONTEXT);
			} else {
				// Unknown or null versions throw IllegalArgumentException, which is not turned
				// into a BindException.
				throw new IllegalArgumentException("Unsupported UDDI Version: "
						+ "version=" + version + " : "
						+ "Must choose between '2.0' and '3.0'.");
			}
		} catch (JAXBException e) {
			throw new BindException(e);
		}
		return new Unmarshaller(context);
	}

}
