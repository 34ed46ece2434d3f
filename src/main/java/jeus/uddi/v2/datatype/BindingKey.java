/*
 * Wraps one bindingKey string for the v2 API. Built from an Element or Object, it copies the
 * string out of a generated binding object; on marshalling it copies the string into a new
 * factory-made one.
 */
package jeus.uddi.v2.datatype;

import javax.xml.bind.JAXBException;

import jeus.uddi.v2.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;

import org.w3c.dom.Element;

public class BindingKey extends AbstractRegistryObject {
	private String value;

	public BindingKey() {
	}

	public BindingKey(String value) {
		setValue(value);
	}

	public BindingKey(Element base) throws BindException {
		construct(getUnmarshalledObject(base));
	}

	/**
	 * The argument must be the generated v2 BindingKey binding type, or the cast in construct
	 * throws ClassCastException.
	 */
	public BindingKey(Object bindingKey) {
		construct(bindingKey);
	}

	private void construct(Object bindingKey) {
		jeus.uddi.xmlbinding.v2.datatype.BindingKey obj = (jeus.uddi.xmlbinding.v2.datatype.BindingKey) bindingKey;
		this.setValue(obj.getValue());
	}

	public Object getMarshallingObject() throws BindException {
		jeus.uddi.xmlbinding.v2.datatype.BindingKey obj = null;
		try {
			obj = getObjectFactory().createBindingKey();
		} catch (JAXBException ex) {
			throw new BindException(ex);
		}

		obj.setValue(this.value);

		return obj;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
