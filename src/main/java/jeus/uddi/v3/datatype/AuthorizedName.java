/*
 * Wraps a single string value and converts it to and from the version 3 binding class of the same
 * name. The Element and Object constructors cast the given or unmarshalled object to that class
 * and copy its value out. getMarshallingObject copies the value into a new binding object made by
 * the inherited object factory.
 */
package jeus.uddi.v3.datatype;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;

import org.w3c.dom.Element;

public class AuthorizedName extends AbstractRegistryObject {
	private String value;

	public AuthorizedName() {
	}

	public AuthorizedName(String value) {
		this.setValue(value);
	}

	public AuthorizedName(Element base) throws BindException {
		construct(getUnmarshalledObject(base));
	}

	public AuthorizedName(Object object) {
		construct(object);
	}

	private void construct(Object object) {
		jeus.uddi.xmlbinding.v3.datatype.AuthorizedName authorizedName = (jeus.uddi.xmlbinding.v3.datatype.AuthorizedName)object;
		setValue(authorizedName.getValue());
	}

	public Object getMarshallingObject() throws BindException {
		jeus.uddi.xmlbinding.v3.datatype.AuthorizedName authorizedName = null;
		try {
			authorizedName = getObjectFactory().createAuthorizedName();
		} catch (JAXBException ex) {
			throw new BindException(ex);
		}
		authorizedName.setValue(this.value);
		
		return authorizedName;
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
