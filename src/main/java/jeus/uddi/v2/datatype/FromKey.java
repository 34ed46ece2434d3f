/*
 * Holds a single fromKey string and copies it between this object and the generated FromKey
 * binding class. It copies from an unmarshalled Element or binding instance on construction, and
 * into a new factory-made instance on marshalling.
 */
package jeus.uddi.v2.datatype;

import javax.xml.bind.JAXBException;

import jeus.uddi.v2.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;

import org.w3c.dom.Element;

public class FromKey extends AbstractRegistryObject {
	private String value;

	public FromKey() {
	}

	public FromKey(String value) {
		setValue(value);
	}

	public FromKey(Element base) throws BindException {
		construct(getUnmarshalledObject(base));
	}

	public FromKey(Object fromKey) {
		construct(fromKey);
	}

	/**
	 * The cast requires the generated v2 FromKey type, and the value is copied as is, null
	 * included.
	 */
	private void construct(Object fromKey) {
		jeus.uddi.xmlbinding.v2.datatype.FromKey obj = (jeus.uddi.xmlbinding.v2.datatype.FromKey) fromKey;
		setValue(obj.getValue());
	}

	public Object getMarshallingObject() throws BindException {
		jeus.uddi.xmlbinding.v2.datatype.FromKey obj = null;

		try {
			obj = getObjectFactory().createFromKey();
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
