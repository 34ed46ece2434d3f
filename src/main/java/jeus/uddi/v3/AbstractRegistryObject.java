/*
 * Supplies the common behaviour of version 3 registry objects: shared JAXB object factories, the
 * version string "3.0", and conversion to and from XML. toXML() creates an empty DOM document and
 * has toXML(Node) marshal the getMarshallingObject() result into it, using the marshaller chosen
 * by getVersion(). It then canonicalizes the document to UTF-8 text. Subclasses parse input by
 * passing an element to getUnmarshalledObject, which picks the unmarshaller the same way and keeps
 * the element in base.
 */
package jeus.uddi.v3;

import java.io.ByteArrayOutputStream;

import jeus.uddi.datatype.RegistryObject;
import jeus.uddi.util.xml.XMLUtils;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.Marshaller;
import jeus.uddi.xmlbinding.MarshallerFactory;
import jeus.uddi.xmlbinding.Unmarshaller;
import jeus.uddi.xmlbinding.UnmarshallerFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public abstract class AbstractRegistryObject implements RegistryObject {

    /**
     * The three JAXB object factories are static, so every instance of every subclass shares them
     * through the getters below.
     */
    private static jeus.uddi.xmlbinding.v3.datatype.ObjectFactory objFactory
            = new jeus.uddi.xmlbinding.v3.datatype.ObjectFactory();
    private static jeus.uddi.xmlbinding.v3.subscription.ObjectFactory subscriptionObjFactory
            = new jeus.uddi.xmlbinding.v3.subscription.ObjectFactory();
    private static jeus.uddi.xmlbinding.v3.valueset.ObjectFactory vsObjFactory
            = new jeus.uddi.xmlbinding.v3.valueset.ObjectFactory();

    /**
     * Set only by getUnmarshalledObject, so it stays null for objects built in code rather than
     * parsed from an element.
     */
    protected Element base;

    protected jeus.uddi.xmlbinding.v3.datatype.ObjectFactory
    getObjectFactory() {
        return objFactory;
    }

    protected jeus.uddi.xmlbinding.v3.subscription.ObjectFactory
    getSubscriptionObjectFactory() {
        return subscriptionObjFactory;
    }

    protected jeus.uddi.xmlbinding.v3.valueset.ObjectFactory
    getValueSetObjectFactory() {
        return vsObjFactory;
    }

    public String getVersion() {
        return "3.0";
    }

    public String toXML() throws BindException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();

        try {
            Document document = XMLUtils.createDocument();
            toXML(document);
            XMLUtils.canonicalize(document, os);    // Should be canonical!
            return os.toString("UTF-8");
        } catch (Exception ex) {
            throw new BindException(ex);
        }
    }

    public void toXML(Node parent) throws BindException {
        Marshaller marshaller = MarshallerFactory.getMarshaller(getVersion());
        marshaller.marshal(getMarshallingObject(), parent);
    }

    protected Object getUnmarshalledObject(Element element) throws BindException {
        // base is assigned before unmarshalling, so it keeps the element even when unmarshal
        // throws.
        base = element;
        Unmarshaller unmarshaller = UnmarshallerFactory.getUnmarshaller(getVersion());
        return unmarshaller.unmarshal(element);
    }
}
