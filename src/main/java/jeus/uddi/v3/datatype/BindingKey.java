/*
 * Holds one key string and converts it to and from the version 3 BindingKey binding class. The
 * constructors copy the value out of a binding object, and getMarshallingObject copies it into a
 * fresh one from the inherited object factory.
 */
package jeus.uddi.v3.datatype;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;

import org.w3c.dom.Element;

public class BindingKey extends AbstractRegistryObject {
	private String value;

	public BindingKey() {
	}

	public BindingKey(String value) {
		this.setValue(value);
	}

	public BindingKey(Element base) throws BindException {
		construct(getUnmarshalledObject(base));
	}

	public BindingKey(Object object) {
		construct(object);
	}

	private void construct(Object object) {
		// Passing any object other than the binding BindingKey throws ClassCastException.
		jeus.uddi.xmlbinding.v3.datatype.BindingKey bindingKey = (jeus.uddi.xmlbinding.v3.datatype.BindingKey)object;
		setValue(bindingKey.getValue());
	}

	public Object getMarshallingObject() throws BindException {
		jeus.uddi.xmlbinding.v3.datatype.BindingKey bindingKey = null;
		try {
			bindingKey = getObjectFactory().createBindingKey();
		} catch (JAXBException ex) {
			throw new BindException(ex);
		}
		bindingKey.setValue(this.value);
		
		return bindingKey;
	}

	/**
	 * @return Returns the value.
	 */
	public String getValue() {
		return value;
	}

	/**
	 * @param value
	 *            The value to set.
	 */
	public void setValue(String value) {
		this.value = value;
	}

}
