package jeus.uddi.v2.datatype;

import javax.xml.bind.JAXBException;

import jeus.uddi.v2.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;

import org.w3c.dom.Element;

/**
 * Holds a toKey string and converts it to and from its binding object.
 */
public class ToKey extends AbstractRegistryObject {
	private String value;

	public ToKey() {
	}

	public ToKey(String value) {
		setValue(value);
	}

	public ToKey(Element base) throws BindException {
		construct(getUnmarshalledObject(base));
	}

	/**
	 * The argument must be the binding ToKey. Any other type fails the cast with
	 * ClassCastException.
	 */
	public ToKey(Object toKey) {
		construct(toKey);
	}

	private void construct(Object toKey) {
		jeus.uddi.xmlbinding.v2.datatype.ToKey obj = (jeus.uddi.xmlbinding.v2.datatype.ToKey) toKey;
		setValue(obj.getValue());
	}

	public Object getMarshallingObject() throws BindException {
		jeus.uddi.xmlbinding.v2.datatype.ToKey obj = null;

		try {
			obj = getObjectFactory().createToKey();
		} catch (JAXBException ex) {
			throw new BindException(ex);
		}

		// The value is copied unchecked, so null passes through.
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
