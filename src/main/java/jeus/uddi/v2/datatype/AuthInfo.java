/*
 * Holds a single authInfo string and converts it to and from its generated binding object. The
 * Element constructor unmarshals through the inherited helper and copies the value out.
 * getMarshallingObject builds a fresh binding object from the factory and sets the value on it.
 */
package jeus.uddi.v2.datatype;

import javax.xml.bind.JAXBException;

import jeus.uddi.v2.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;

import org.w3c.dom.Element;

public class AuthInfo extends AbstractRegistryObject {
	private String value;

	public AuthInfo() {
	}

	public AuthInfo(String value) {
		setValue(value);
	}

	public AuthInfo(Element base) throws BindException {
		construct(getUnmarshalledObject(base));
	}

	public AuthInfo(Object authInfo) {
		construct(authInfo);
	}

	private void construct(Object authInfo) {
		jeus.uddi.xmlbinding.v2.datatype.AuthInfo obj = (jeus.uddi.xmlbinding.v2.datatype.AuthInfo) authInfo;
		setValue(obj.getValue());
	}

	public Object getMarshallingObject() throws BindException {
		jeus.uddi.xmlbinding.v2.datatype.AuthInfo obj = null;

		try {
			obj = getObjectFactory().createAuthInfo();
		} catch (JAXBException ex) {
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
