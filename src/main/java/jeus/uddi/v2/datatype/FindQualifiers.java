/*
 * Holds an ordered list of FindQualifier objects and converts it to and from FindQualifiersType,
 * whose list carries plain strings rather than qualifier objects. Reading casts each string and
 * wraps it with the String constructor, and marshalling writes back only each qualifier's value.
 * Unlike the bag classes, this class accepts an empty list, and an empty list marshals to an empty
 * list.
 */
package jeus.uddi.v2.datatype;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v2.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v2.datatype.FindQualifiersType;

import org.w3c.dom.Element;

public class FindQualifiers extends AbstractRegistryObject {
	private Vector findQualifierVector = new Vector();

	// constructor
	public FindQualifiers() {
	}

	public FindQualifiers(Element base) throws BindException {
		construct(getUnmarshalledObject(base));
	}

	public FindQualifiers(Object findQualifiers) {
		construct(findQualifiers);
	}

	// helper method
	private void construct(Object findQualifiers) {
		FindQualifiersType obj = (FindQualifiersType) findQualifiers;

		List list = obj.getFindQualifier();
		// Each entry must be a String, or the cast throws ClassCastException.
		for (int i = 0; i < list.size(); i++)
			this.findQualifierVector.add(new FindQualifier((String) list.get(i)));
	}

	public Object getMarshallingObject() throws BindException {
		FindQualifiersType obj = null;
		try {
			obj = getObjectFactory().createFindQualifiers();
		} catch (JAXBException ex) {
			throw new BindException(ex);
		}

		if (this.findQualifierVector != null) {
			List list = obj.getFindQualifier();
			list.clear();
			// Elements must be FindQualifier instances. For example, entries orAllKeys and
			// sortByNameAsc become the strings "orAllKeys" and "sortByNameAsc", in that order.
			for (int i = 0; i < this.findQualifierVector.size(); i++)
				list.add(((FindQualifier) this.findQualifierVector.get(i)).getValue());
		}
		return obj;
	}

	public void addFindQualifier(FindQualifier findQualifier) {
		if (this.findQualifierVector == null)
			this.findQualifierVector = new Vector();

		this.findQualifierVector.add(findQualifier);
	}

	public FindQualifier getFindQualifier(int index) {
		return (FindQualifier) this.findQualifierVector.get(index);
	}

	public boolean removeFindQualifier(FindQualifier findQualifier) {
		return this.findQualifierVector.remove(findQualifier);
	}

	public Vector getFindQualifierVector() {
		return findQualifierVector;
	}

	public void setFindQualifierVector(Vector findQualifierVector) {
		this.findQualifierVector = findQualifierVector;
	}

	public int size() {
		return findQualifierVector.size();
	}

}
