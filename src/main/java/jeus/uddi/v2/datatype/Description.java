/*
 * Pairs a description text with an optional language code and copies both to and from the
 * generated DescriptionType, with no checks on either value. Nulls pass straight through in both
 * directions.
 */
package jeus.uddi.v2.datatype;

import javax.xml.bind.JAXBException;

import jeus.uddi.v2.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v2.datatype.DescriptionType;

import org.w3c.dom.Element;

public class Description extends AbstractRegistryObject {
	private String value;
	private String lang;

	public Description() {
	}

	public Description(String value) {
		setValue(value);
	}

	/**
	 * Sets the value and then the lang. The one-argument constructor leaves lang null, and
	 * marshalling copies that null as is.
	 */
	public Description(String value, String lang) {
		setValue(value);
		setLang(lang);
	}

	public Description(Element base) throws BindException {
		construct(getUnmarshalledObject(base));
	}

	public Description(Object description) {
		construct(description);
	}

	private void construct(Object description) {
		DescriptionType obj = (DescriptionType) description;

		setValue(obj.getValue());
		setLang(obj.getLang());
	}

	public Object getMarshallingObject() throws BindException {
		DescriptionType obj = null;
		try {
			obj = getObjectFactory().createDescription();
		} catch (JAXBException ex) {
			throw new BindException(ex);
		}

		obj.setValue(value);
		obj.setLang(lang);

		return obj;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setLang(String lang) {
		this.lang = lang;
	}

	public String getLang() {
		return lang;
	}
}
