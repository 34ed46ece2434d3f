/*
 * Gathers an auth token and a set of PublisherAssertion objects for a set-publisher-assertions
 * request, and maps them to and from SetPublisherAssertionsType. The Element and Object
 * constructors reach construct, which wraps each bound assertion in order. getMarshallingObject
 * builds a fresh JAXB object through the inherited factory and adds each assertion's own
 * marshalling object. Unlike the save requests, no minimum count is enforced, so an empty vector
 * yields a request with no assertions.
 */
package jeus.uddi.v3.api.request.publication;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.v3.datatype.AuthInfo;
import jeus.uddi.v3.datatype.assertion.PublisherAssertion;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.datatype.SetPublisherAssertionsType;

import org.w3c.dom.Element;

public class SetPublisherAssertions extends AbstractRegistryObject {

	private AuthInfo authInfo;
	private Vector publisherAssertionVector = new Vector();

	public SetPublisherAssertions() {
	}

	/**
	 * The Vector is stored by reference; a blank authInfo string is ignored and leaves the field
	 * null.
	 */
	public SetPublisherAssertions(String authInfo, Vector publisherAssertionVector) {
		this.setAuthInfo(authInfo);
		this.setPublisherAssertionVector(publisherAssertionVector);
	}

	public SetPublisherAssertions(Element base) throws BindException {
		this.construct(getUnmarshalledObject(base));
	}

	public SetPublisherAssertions(Object object) {
		this.construct(object);
	}

	private void construct(Object object) {
		SetPublisherAssertionsType setPublisherAssertions = (SetPublisherAssertionsType) object;

		if (setPublisherAssertions.getAuthInfo() != null)
			this.setAuthInfo(new AuthInfo(setPublisherAssertions.getAuthInfo()));

		List list = setPublisherAssertions.getPublisherAssertion();
		for (int i = 0; i < list.size(); i++) {
			this.publisherAssertionVector.add(new PublisherAssertion(list.get(i)));
		}
	}

	public Object getMarshallingObject() throws BindException {
		SetPublisherAssertionsType setPublisherAssertions;

		try {
			setPublisherAssertions = getObjectFactory().createSetPublisherAssertions();
		} catch (JAXBException ex) {
			throw new BindException(ex);
		}

		if (this.authInfo != null && this.authInfo.getValue() != null)
			setPublisherAssertions.setAuthInfo(this.authInfo.getValue());

		// A null vector skips this block and an empty one adds nothing; neither throws, so zero
		// assertions is a valid output.
		if (this.publisherAssertionVector != null) {
			List list = setPublisherAssertions.getPublisherAssertion();
			// Clears the JAXB object's live list before adding, so its contents match the vector
			// one to one.
			list.clear();

			for (int i = 0; i < this.publisherAssertionVector.size(); i++) {
				list.add(((PublisherAssertion) this.publisherAssertionVector.get(i)).getMarshallingObject());
			}
		}

		return setPublisherAssertions;
	}

	public AuthInfo getAuthInfo() {
		return this.authInfo;
	}

	public String getAuthInfoString() {
		return (this.authInfo == null) ? null : this.authInfo.getValue();
	}

	public void setAuthInfo(AuthInfo aValue) {
		this.authInfo = aValue;
	}

	public void setAuthInfo(String aValue) {
		if (aValue != null && aValue.trim().length() != 0)
			this.authInfo = new AuthInfo(aValue);
	}

	/**
	 * Recreates the vector if it was set to null; the same assertion added twice appears twice in
	 * the output.
	 */
	public void addPublisherAssertion(PublisherAssertion publisherAssertion) {
		if (this.publisherAssertionVector == null)
			this.publisherAssertionVector = new Vector();

		this.publisherAssertionVector.add(publisherAssertion);
	}

	public Vector getPublisherAssertionVector() {
		return this.publisherAssertionVector;
	}

	public void setPublisherAssertionVector(Vector aValue) {
		this.publisherAssertionVector = aValue;
	}
}
