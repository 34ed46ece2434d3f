/*
 * Converts UDDI objects to XML text, and DOM elements back to objects, through one shared instance
 * that always asks the binding factories for the version "2.0" marshaller or unmarshaller. A
 * BindException from either direction is rethrown as a JAXBException with the same message and the
 * original as its cause, so callers handle one exception type.
 */
package jeus.webservices.registry.uddi;

import java.io.StringWriter;
import java.io.Writer;

import javax.xml.bind.JAXBException;

import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.Marshaller;
import jeus.uddi.xmlbinding.MarshallerFactory;
import jeus.uddi.xmlbinding.Unmarshaller;
import jeus.uddi.xmlbinding.UnmarshallerFactory;

import org.w3c.dom.Element;

/**
 * Writes UDDI v2 requests and reads UDDI v2 responses with the UDDI bindings.
 */
public class XMLBinder {

    private static final String UDDI_VERSION = "2.0";

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static XMLBinder instance;

    private XMLBinder() {
    }

    /**
     * Synchronized so that two threads making the first call at once still create only one
     * instance.
     */
    public static synchronized XMLBinder getInstance() {
        if (instance == null) {
            instance = new XMLBinder();
        }
        return instance;
    }

    /**
     * @return a StringWriter holding the XML
     */
    public Writer marshalObject2XML(Object object) throws JAXBException {
        StringWriter writer = new StringWriter();
        try {
            Marshaller marshaller = MarshallerFactory.getMarshaller(UDDI_VERSION);
            marshaller.marshal(object, writer);
        } catch (BindException e) {
            throw new JAXBException(e.getMessage(), e);
        }
        // The writer is returned only after marshalling succeeds, so its buffer holds the complete
        // XML.
        return writer;
    }

    public Object unmarshalXML2Object(Element element) throws JAXBException {
        try {
            Unmarshaller unmarshaller = UnmarshallerFactory.getUnmarshaller(UDDI_VERSION);
            return unmarshaller.unmarshal(element);
        } catch (BindException e) {
            throw new JAXBException(e.getMessage(), e);
        }
    }
}
