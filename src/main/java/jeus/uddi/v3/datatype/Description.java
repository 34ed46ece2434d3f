package jeus.uddi.v3.datatype;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.datatype.DescriptionType;

import org.w3c.dom.Element;

/**
 * <p>The <b>description</b> element is used as a container for short 
 * descriptions of functional, commercial, and/or technical nature
 */
public class Description extends AbstractRegistryObject {
	private String value;

	/**
	 * @uml.property name="lang"
	 */
	private String lang;

	public Description() {
	}

	public Description(String value) {
		this.setValue(value);
	}

	/**
	 * lang is not checked here; only getMarshallingObject rejects a blank value.
	 */
	public Description(String value, String lang) {
		this.setValue(value);
		this.setLang(lang);
	}

	public Description(Element base) throws BindException {
		construct(getUnmarshalledObject(base));
	}

	public Description(Object object) {
		construct(object);
	}

	private void construct(Object object) {
		// Precondition: object is a binding DescriptionType, otherwise ClassCastException.
		DescriptionType description = (DescriptionType)object;
		setValue(description.getValue());
		setLang(description.getLang());
	}

	public Object getMarshallingObject() throws BindException {
		DescriptionType description = null;
		try {
			description = getObjectFactory().createDescription();
		} catch (JAXBException ex) {
			throw new BindException(ex);
		}
		description.setValue(this.value);
		
		// A null lang is passed through, but a blank one is rejected: "  " throws, "en" is
		// accepted.
		if (lang != null && lang.trim().length() == 0) {
			throw new BindException( "The attribute 'xml:lang' prohibit empty string.");
		}
		description.setLang(lang);

		return description;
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

	/**
	 * Setter of the property <tt>lang</tt>
	 * 
	 * @param lang
	 *            The lang to set.
	 * @uml.property name="lang"
	 */
	public void setLang(String lang) {
		this.lang = lang;
	}

	/**
	 * Getter of the property <tt>lang</tt>
	 * 
	 * @return Returns the lang.
	 * @uml.property name="lang"
	 */
	public String getLang() {
		return lang;
	}

}
