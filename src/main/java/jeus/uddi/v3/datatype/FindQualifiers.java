package jeus.uddi.v3.datatype;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.datatype.FindQualifiersType;

import org.w3c.dom.Element;

/**
 * <p>The <b>findQualifiers</b> element is a container element for one
 * or more findQualifier elements. It is used within inquiry messages to
 * specify how results should be presented
 */
public class FindQualifiers extends AbstractRegistryObject {
	/*
	 * This element provides a modifier to most find APIs used to control sorting.
	 */
	private Vector findQualifierVector = new Vector();

	public FindQualifiers() {

	}

	/**
	 * The caller's vector is stored directly, so later changes by the caller show up here. A null
	 * vector fails only at marshalling or size().
	 */
	public FindQualifiers(Vector findQualifierVector) {
		this.setFindQualifierVector(findQualifierVector);
	}

	public FindQualifiers(Element base) throws BindException {
		construct(getUnmarshalledObject(base));
	}

	public FindQualifiers(Object object) {
		construct(object);
	}

	private void construct(Object object) {
		FindQualifiersType findQualifiers = (FindQualifiersType)object;
		List list = findQualifiers.getFindQualifier();
		for (int i = 0; i < list.size(); i++) {
			// The binding list holds plain strings, and each one is wrapped in a new
			// FindQualifier.
			findQualifierVector.add(new FindQualifier((String) list.get(i)));
		}

	}

	public Object getMarshallingObject() throws BindException {
		FindQualifiersType findQualifiers = null;

		try {
			findQualifiers = getObjectFactory().createFindQualifiers();
		} catch (JAXBException ex) {
			throw new BindException(ex);
		}

		// A null or empty vector throws BindException, so at least one findQualifier is required.
		if ((findQualifierVector != null && !findQualifierVector.isEmpty())) {
			if (findQualifierVector != null) {
				List list = findQualifiers.getFindQualifier();
				list.clear();
				for (int i = 0; i < findQualifierVector.size(); i++) {
					// Only the string value of each FindQualifier is written, in vector order.
					// Every entry must be a FindQualifier, otherwise ClassCastException.
					list.add(((FindQualifier) findQualifierVector.get(i))
							.getValue());
				}
			}
		} else {
			throw new BindException(
					"The element 'findQualifier' must appear at least once.");
		}

		return findQualifiers;
	}

	public void addFindQualifier(FindQualifier findQualifier) {
		if (findQualifierVector == null) {
			findQualifierVector = new Vector();
		}
		findQualifierVector.add(findQualifier);
	}

	public FindQualifier getFindQualifier(int index) {
		return (FindQualifier) findQualifierVector.get(index);
	}

	public boolean removeFindQualifier(FindQualifier findQualifier) {
		return findQualifierVector.remove(findQualifier);
	}

	/**
	 * @return Returns the findQualifierVector.
	 * @uml.property name="findQualifierVector"
	 */
	public Vector getFindQualifierVector() {
		return findQualifierVector;
	}

	/**
	 * @param findQualifierVector
	 *            The findQualifierVector to set.
	 * @uml.property name="findQualifierVector"
	 */
	public void setFindQualifierVector(Vector findQualifierVector) {
		this.findQualifierVector = findQualifierVector;
	}

	/**
	 * <p>Return the number of FindQualifier Objects.
	 * 
	 * @return the FindQualifier Objects number
	 */
	public int size() {
		// Throws NullPointerException if the vector was set to null.
		return findQualifierVector.size();
	}
}
