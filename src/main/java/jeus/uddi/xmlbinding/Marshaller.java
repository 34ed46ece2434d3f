/*
 * Wraps a JAXB marshaller built from a given context and rethrows its failures as BindException,
 * with a message naming the class of the object being written. Output goes either to a DOM node or
 * to a Writer. For a Writer, when CDATA element names were set earlier through setCdataElements,
 * output is routed through a serializer that writes those elements as CDATA sections.
 */
package jeus.uddi.xmlbinding;

import com.renmeno.org.apache.xml.serialize.OutputFormat;
import com.renmeno.org.apache.xml.serialize.XMLSerializer;

import java.io.IOException;
import java.io.Writer;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

import org.w3c.dom.Node;

public class Marshaller {
	private javax.xml.bind.Marshaller marshaller;
	private String[] cdataElements = null;

	protected Marshaller(JAXBContext binding)
			throws BindException {
		try {
			marshaller = binding.createMarshaller();
		} catch (JAXBException e) {
			throw new BindException("Cannot create Marshaller: "
					+ e.getMessage(), e);
		}
	}

	public void marshal(Object obj, Node element) throws BindException {
		try {
			marshaller.marshal(obj, element);
		} catch (JAXBException e) {
			String msg = "Cannot marshal " + '"'
					+ obj.getClass().getName() + '"';
			// When JAXB links a lower-level cause, that cause's text is appended, giving for
			// example: Cannot marshal "a.B" : cause text.
			if (e.getLinkedException() != null) {
				msg += " : " + e.getLinkedException().getMessage();
			}
			throw new BindException(msg, e);
		}
	}

	public void marshal(Object obj, Writer writer) throws BindException {
		try {
			// An empty array behaves like null, so the plain JAXB Writer path is used and there is
			// no CDATA handling.
			if ((cdataElements != null) && (cdataElements.length > 0)) {
				XMLSerializer serializer = getXMLSerializer(writer);
				marshaller.marshal(obj, serializer.asContentHandler());
			} else {
				marshaller.marshal(obj, writer);
			}
		} catch (IOException e) {
			String msg = "Cannot marshal " + '"'
					+ obj.getClass().getName() + '"';
			throw new BindException(msg, e);

		} catch (JAXBException e) {
			String msg = "Cannot marshal " + '"'
					+ obj.getClass().getName() + '"';
			if (e.getLinkedException() != null) {
				msg += " : " + e.getLinkedException().getMessage();
			}
			throw new BindException(msg, e);
		}
	}

	private XMLSerializer getXMLSerializer(Writer writer) {
		OutputFormat format = new OutputFormat();
		format.setCDataElements(cdataElements);
		XMLSerializer serializer = new XMLSerializer(format);
		serializer.setOutputCharStream(writer);
		return serializer;
	}

	/**
	 * Only later marshal(Object, Writer) calls see this setting, and the array is kept as given.
	 */
	public void setCdataElements(String[] cdataElements) {
		this.cdataElements = cdataElements;
	}
}
