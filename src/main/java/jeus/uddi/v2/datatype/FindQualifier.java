/*
 * Wraps one find-qualifier string and copies it to and from the generated FindQualifier binding
 * object. The public constants give qualifier names as strings, each equal to its own field name.
 * setValue and the constructors accept any string, so nothing here checks that the value is one of
 * those constants.
 */
package jeus.uddi.v2.datatype;

import javax.xml.bind.JAXBException;

import jeus.uddi.v2.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;

import org.w3c.dom.Element;

public class FindQualifier extends AbstractRegistryObject {
	public static final String andAllKeys = "andAllKeys";
	public static final String caseSensitiveMatch = "caseSensitiveMatch";
	public static final String combineCategoryBags = "combineCategoryBags";
	public static final String exactNameMatch = "exactNameMatch";
	public static final String orAllKeys = "orAllKeys";
	public static final String orLikeKeys = "orLikeKeys";
	public static final String serviceSubset = "serviceSubset";

	public static final String sortByNameAsc = "sortByNameAsc";
	public static final String sortByNameDesc = "sortByNameDesc";
	public static final String sortByDateAsc = "sortByDateAsc";
	public static final String sortByDateDesc = "sortByDateDesc";

	private String value;

	public FindQualifier() {
	}

	public FindQualifier(String value) {
		setValue(value);
	}

	public FindQualifier(Element base) throws BindException {
		construct(getUnmarshalledObject(base));
	}

	public FindQualifier(Object findQualifier) {
		construct(findQualifier);
	}

	private void construct(Object findQualifier) {
		jeus.uddi.xmlbinding.v2.datatype.FindQualifier obj = (jeus.uddi.xmlbinding.v2.datatype.FindQualifier) findQualifier;
		setValue(obj.getValue());
	}

	/**
	 * Unlike FindQualifiers, which marshals bare strings, this method builds a full binding
	 * object. A null value is copied through unchanged.
	 */
	public Object getMarshallingObject() throws BindException {
		jeus.uddi.xmlbinding.v2.datatype.FindQualifier obj = null;
		try {
			obj = getObjectFactory().createFindQualifier();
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
