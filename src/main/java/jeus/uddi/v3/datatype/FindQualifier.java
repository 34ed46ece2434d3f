/*
 * Wraps one find-qualifier string and maps it to and from the version 3 FindQualifier binding
 * class. The Element and Object constructors copy the value out of a binding object.
 * getMarshallingObject copies it into a new binding object from the inherited factory.
 */
package jeus.uddi.v3.datatype;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;

import org.w3c.dom.Element;

public class FindQualifier extends AbstractRegistryObject {
	/**
	 * Each constant holds a string spelled the same as its name, except UTS_10, whose string uses
	 * a hyphen. Pass one to the String constructor or to setValue.
	 */
	public static final String andAllKeys = "andAllKeys";
	public static final String approximateMatch = "approximateMatch";
	public static final String binarySort = "binarySort";
	public static final String bindingSubset = "bindingSubset";
	public static final String caseInsensitiveSort = "caseInsensitiveSort";
	public static final String caseInsensitiveMatch = "caseInsensitiveMatch";
	public static final String caseSensitiveSort = "caseSensitiveSort";
	public static final String caseSensitiveMatch = "caseSensitiveMatch";
	public static final String combineCategoryBags = "combineCategoryBags";
	public static final String diacriticInsensitiveMatch = "diacriticInsensitiveMatch";
	public static final String diacriticSensitiveMatch = "diacriticSensitiveMatch";
	public static final String exactMatch = "exactMatch";
	public static final String signaturePresent = "signaturePresent";
	public static final String orAllKeys = "orAllKeys";
	public static final String orLikeKeys = "orLikeKeys";
	public static final String serviceSubset = "serviceSubset";
	public static final String sortByNameAsc = "sortByNameAsc";
	public static final String sortByNameDesc = "sortByNameDesc";
	public static final String sortByDateAsc = "sortByDateAsc";
	public static final String sortByDateDesc = "sortByDateDesc";
	public static final String suppressProjectedServices = "suppressProjectedServices";
	public static final String UTS_10 = "UTS-10";

	/**
	 * Any string is stored and marshalled unchanged, including null or one that is not among the
	 * constants; nothing here checks it against the list.
	 */
	private String value;

	public FindQualifier() {

	}

	public FindQualifier(String value) {
		this.setValue(value);
	}

	public FindQualifier(Element base) throws BindException {
		construct(getUnmarshalledObject(base));
	}

	public FindQualifier(Object object) {
		construct(object);
	}

	private void construct(Object object) {
		// The cast requires the binding FindQualifier class; any other object throws
		// ClassCastException.
		jeus.uddi.xmlbinding.v3.datatype.FindQualifier findQualifier = (jeus.uddi.xmlbinding.v3.datatype.FindQualifier)object;
		setValue(findQualifier.getValue());
	}

	public Object getMarshallingObject() throws BindException {
		jeus.uddi.xmlbinding.v3.datatype.FindQualifier findQualifier = null;
		try {
			findQualifier = getObjectFactory().createFindQualifier();
		} catch (JAXBException ex) {
			throw new BindException(ex);
		}
		// The value is copied as is, so a null value reaches the binding object as null.
		findQualifier.setValue(this.value);
		
		return findQualifier;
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
