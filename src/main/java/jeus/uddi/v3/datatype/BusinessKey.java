/*
 * Holds one key string and converts it to and from the version 3 BusinessKey binding class. The
 * Element and Object constructors copy the value out of a binding object, and marshalling copies
 * it into a new one from the inherited factory.
 */
package jeus.uddi.v3.datatype;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;

import org.w3c.dom.Element;

public class BusinessKey extends AbstractRegistryObject {
	private String value;

	public BusinessKey() {
	}

	public BusinessKey(String value) {
		this.setValue(value);
	}

	public BusinessKey(Element base) throws BindException {
		construct(getUnmarshalledObject(base));
	}

	public BusinessKey(Object object) {
		construct(object);
	}

	private void construct(Object object) {

		jeus.uddi.xmlbinding.v3.datatype.BusinessKey businessKey = (jeus.uddi.xmlbinding.v3.datatype.BusinessKey)object;
		setValue(businessKey.getValue());
	}
	
	public Object getMarshallingObject() throws BindException {
		jeus.uddi.xmlbinding.v3.datatype.BusinessKey businessKey = null;
		try {
			businessKey = getObjectFactory().createBusinessKey();
		} catch (JAXBException ex) {
			// Factory failures surface as BindException, the only checked exception this method
			// declares.
			throw new BindException(ex);
		}
		businessKey.setValue(this.value);
		
		return businessKey;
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
