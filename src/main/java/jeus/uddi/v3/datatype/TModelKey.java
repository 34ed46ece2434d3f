/*
 * Holds one string key and converts it to and from the JAXB binding type of the same simple name
 * in jeus.uddi.xmlbinding.v3.datatype. The Element and Object constructors fill the value from
 * that binding object, and getMarshallingObject builds a new one from the value.
 */
package jeus.uddi.v3.datatype;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;

import org.w3c.dom.Element;

public class TModelKey extends AbstractRegistryObject {
	private String value;

	public TModelKey() {
	}

	public TModelKey(String keyString) {
		super();
		setValue(keyString);
	}

	public TModelKey(Element base) throws BindException {
		construct(getUnmarshalledObject(base));
	}

	public TModelKey(Object obj) {
		construct(obj);
	}

	private void construct(Object obj) {
		// The cast throws ClassCastException when obj is not the binding TModelKey, so the Object
		// constructor accepts only that type.
		jeus.uddi.xmlbinding.v3.datatype.TModelKey m = (jeus.uddi.xmlbinding.v3.datatype.TModelKey) obj;

		setValue(m.getValue());
	}

	public Object getMarshallingObject() throws BindException {
		jeus.uddi.xmlbinding.v3.datatype.TModelKey m;
		try {
			m = getObjectFactory().createTModelKey();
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
}
