/*
 * Carries one businessKey string between client code and its generated binding object. It reads
 * the string from an unmarshalled Element or a binding instance and writes it into a new factory
 * object when marshalled.
 */
package jeus.uddi.v2.datatype;

import javax.xml.bind.JAXBException;

import jeus.uddi.v2.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;

import org.w3c.dom.Element;

public class BusinessKey extends AbstractRegistryObject {
	private String value;

	public BusinessKey() {
	}

	public BusinessKey(String value) {
		setValue(value);
	}

	public BusinessKey(Element base) throws BindException {
		construct(getUnmarshalledObject(base));
	}

	public BusinessKey(Object businessKey) {
		construct(businessKey);
	}

	private void construct(Object businessKey) {
		jeus.uddi.xmlbinding.v2.datatype.BusinessKey obj = (jeus.uddi.xmlbinding.v2.datatype.BusinessKey) businessKey;
		setValue(obj.getValue());
	}

	public Object getMarshallingObject() throws BindException {
		jeus.uddi.xmlbinding.v2.datatype.BusinessKey obj = null;
		try {
			obj = getObjectFactory().createBusinessKey();
		} catch (JAXBException ex) {
			// A JAXBException from the factory is rethrown wrapped in a BindException, the only
			// checked exception this method declares.
			throw new BindException(ex);
		}

		obj.setValue(value);

		return obj;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
