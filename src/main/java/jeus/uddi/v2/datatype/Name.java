package jeus.uddi.v2.datatype;

import javax.xml.bind.JAXBException;

import jeus.uddi.v2.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v2.datatype.NameType;

import org.w3c.dom.Element;

/**
 * The Name structure provides a human-readable name for a business or service. A Name structure may contain an optional attribute for xml:lang. The <code>xml:lang</code> attribute may be used when a language and encoding scheme can be identified for the content of the element, that is, the language encoding attribute UTF-8 preserves Latin-1 and is a Unicode 8-bit encoding scheme, that represents many languages, or UTF-16, which generally represents a different Unicode representation of the world's languages.
 */
public class Name extends AbstractRegistryObject {
	/*
	 * The value in this element will have embedded XML markup removed (and
	 * replaced with appropriate entity encodings) and normalized using the
	 * rules identified in the schema for normalizedString. When in doubt, use
	 * the entity encoded version.
	 */
	private String value;

	/*
	 * When a language and encoding scheme can be identified for the content of
	 * the element, it is preferable to specify that information by using the
	 * xml:lang attribute. The xml:lang attribute should be used in preference
	 * to these entity or character encodings. UTF-8 preserves Latin-1, and is a
	 * Unicode 8-bit encoding scheme, that represents many languages. UTF-16 is
	 * generally a 16 bit Unicode representation of the worlds languages.
	 */
	private String lang;

	public Name() {
	}
	
	/**
     * Creates a instance of Name with value.
     * 
     * @param value	Supply a single name for the business.
     */
	public Name(String value) {
		// Chaining to the no-arg constructor gives every convenience constructor the same starting
		// state before the setters run.
		this();
		setValue(value);
	}
	
	/**
     * Creates a instance of Name with value and language.
     * 
     * @param value	Supply a single name for the business.
     * @param lang	A tag indicating that xml:lang is used to indicate the language of the content in the element. The language field should be specified via the xml:lang attribute.
     */
	public Name(String value, String lang) {
		this();
		setValue(value);
		setLang(lang);
	}

	/**
	 * Compile-time overload choice matters: new Name("x") picks the String constructor. A String
	 * held in an Object-typed variable lands here and fails the cast.
	 */
	public Name(Object obj) {
		construct(obj);
	}

	public Name(Element base) throws BindException {
		super();
		Object obj = getUnmarshalledObject(base);
		construct(obj);
	}

	/**
	 * Only a NameType is accepted; value and lang are copied unchanged, nulls included.
	 */
	private void construct(Object obj) {
		NameType nameT = (NameType) obj;
		setValue(nameT.getValue());
		setLang(nameT.getLang());
	}

	/**
	 * Unlike KeyedReference, no field is checked or defaulted here. A null value or lang passes
	 * straight to the binding object.
	 */
	public Object getMarshallingObject() throws BindException {
		NameType nameT;
		try {
			nameT = getObjectFactory().createName();
		} catch (JAXBException e) {
			throw new BindException(e);
		}

		nameT.setValue(value);
		nameT.setLang(lang);
		return nameT;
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
