/*
 * Base for registry objects that turn into XML and back through a version-keyed binding layer.
 * Subclasses supply getMarshallingObject; toXML(Node) hands it to the marshaller for getVersion,
 * while toXML() builds a fresh document, marshals into it, canonicalizes and returns UTF-8 text.
 * getUnmarshalledObject runs the reverse for an element, and all instances share one static object
 * factory.
 */
package jeus.uddi.v2;

import java.io.ByteArrayOutputStream;

import jeus.uddi.datatype.RegistryObject;
import jeus.uddi.util.xml.XMLUtils;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.Marshaller;
import jeus.uddi.xmlbinding.MarshallerFactory;
import jeus.uddi.xmlbinding.Unmarshaller;
import jeus.uddi.xmlbinding.UnmarshallerFactory;
import jeus.uddi.xmlbinding.v2.datatype.ObjectFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * <code>AbstractRegistryObject</code> class represents common interface for a Java object that can be marshalled to an
 * XML element by binding or vice versa by unmarshaller.
 */
public abstract class AbstractRegistryObject implements RegistryObject {
	protected static final String GENERIC = "2.0";
	private static ObjectFactory objFactory = new ObjectFactory();

	protected ObjectFactory getObjectFactory() {
		return objFactory;
	}

	public String getVersion() {
		return GENERIC;
	}

	public String toXML() throws BindException {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		try {
			Document document = XMLUtils.createDocument();

			toXML(document);

			XMLUtils.canonicalize(document, os);

			return os.toString("UTF-8");
		} catch (Exception ex) {
			throw new BindException(ex);
		}
	}

	public void toXML(Node parent) throws BindException {
		// The marshaller is looked up by getVersion, so a subclass overriding it changes the
		// binding used.
		Marshaller marshaller = MarshallerFactory.getMarshaller(getVersion());

		marshaller.marshal(getMarshallingObject(), parent);
	}

	protected Object getUnmarshalledObject(Element element) throws BindException {
		Unmarshaller unmarshaller = UnmarshallerFactory.getUnmarshaller(getVersion());

		return unmarshaller.unmarshal(element);
	}
}
