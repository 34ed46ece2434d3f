/*
 * Maps a UDDI version string to a JAXB context built over that version's binding packages and
 * wraps the context in a new Marshaller. UnmarshallerFactory reads the same package lists through
 * the two protected constants.
 */
package jeus.uddi.xmlbinding;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

import jeus.xml.binding.util.JAXBContextFactory;

public class MarshallerFactory {

	protected static final String V2_CONTEXT = "jeus.uddi.xmlbinding.v2.datatype";
	/**
	 * A JAXB context path joins package names with ':', so version 3 binds classes from three
	 * packages.
	 */
	protected static final String V3_CONTEXT = "jeus.uddi.xmlbinding.v3.datatype"
			+ ":" + "jeus.uddi.xmlbinding.v3.subscription" + ":"
			+ "jeus.uddi.xmlbinding.v3.valueset";

	public static Marshaller getMarshaller(String version) throws BindException {
		JAXBContext context = null;
		try {
			if ("2.0".equals(version)) {
				context = JAXBContextFactory.getContext(V2_CONTEXT);
			} else if ("3.0".equals(version)) {
				context = JAXBContextFactory.getContext(V3_CONTEXT);
			} else {
				// Any other value, including null, fails with this unchecked exception rather than
				// with BindException.
				throw new IllegalArgumentException("Unsupported UDDI Version: "
						+ "version=" + version + " : "
						+ "Must choose between '2.0' and '3.0'.");
			}

		} catch (JAXBException e) {
			throw new BindException(e);
		}
		return new Marshaller(context);
	}
}
