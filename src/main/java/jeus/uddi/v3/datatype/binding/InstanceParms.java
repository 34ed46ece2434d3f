/*
 * Holds the instance parameters text and converts it to and from the JAXB binding InstanceParms
 * type. Besides the usual marshalling object, toXML writes the element directly under a DOM
 * parent, using a marshaller told to emit this element's content as CDATA.
 */
package jeus.uddi.v3.datatype.binding;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.Marshaller;
import jeus.uddi.xmlbinding.MarshallerFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class InstanceParms extends AbstractRegistryObject {
	private String value;

	public InstanceParms() {
	}

	public InstanceParms(String value) {
		super();
		setValue(value);
	}

	public InstanceParms(Element base) throws BindException {
		construct(getUnmarshalledObject(base));
	}

	public InstanceParms(Object obj) {
		construct(obj);
	}

	private void construct(Object obj) {
		jeus.uddi.xmlbinding.v3.datatype.InstanceParms m = (jeus.uddi.xmlbinding.v3.datatype.InstanceParms) obj;
		setValue(m.getValue());
	}

	public Object getMarshallingObject() throws BindException {
		jeus.uddi.xmlbinding.v3.datatype.InstanceParms m;
		try {
			m = getObjectFactory().createInstanceParms();
		} catch (JAXBException e) {
			throw new BindException(e);
		}

		m.setValue(value);

		return m;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/***************** for handling CDATA for instanceParms *********************/

	public void toXML(Node parent) throws BindException {
		// Picks the marshaller for this object's version, as returned by getVersion from the
		// superclass.
		Marshaller marshaller = MarshallerFactory.getMarshaller(getVersion());
		// Identifies the element as namespace, then a caret, then local name, so only the
		// instanceParms element's text is written as CDATA.
		marshaller.setCdataElements(new String[]{"urn:uddi-org:api_v3^instanceParms"});
		// getMarshallingObject runs first, so a JAXBException from the factory surfaces as a
		// BindException before anything is added to parent.
		marshaller.marshal(getMarshallingObject(), parent);
	}
}
