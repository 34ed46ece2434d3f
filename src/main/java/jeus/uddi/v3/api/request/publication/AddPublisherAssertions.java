/*
 * Holds an add_publisherAssertions request: an optional auth token and a list of
 * PublisherAssertion objects, converted to and from the generated AddPublisherAssertionsType JAXB
 * class. An instance is filled in one of two ways: through the setters and addPublisherAssertion,
 * or through construct from a DOM Element or an already unmarshalled JAXB object.
 * getMarshallingObject builds a fresh JAXB object from the current state, and it refuses while the
 * assertion list is null or empty.
 */
package jeus.uddi.v3.api.request.publication;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.v3.datatype.AuthInfo;
import jeus.uddi.v3.datatype.assertion.PublisherAssertion;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.datatype.AddPublisherAssertionsType;

import org.w3c.dom.Element;

public class AddPublisherAssertions extends AbstractRegistryObject {
	private AuthInfo authInfo;
	/**
	 * Starts empty so construct and addPublisherAssertion can append at once;
	 * setPublisherAssertionVector can replace it, even with null. Each element must be a
	 * PublisherAssertion, because getMarshallingObject casts every entry.
	 */
	private Vector publisherAssertionVector = new Vector();

	public AddPublisherAssertions() {
		super();
	}

	/**
	 * The auth string goes through setAuthInfo(String), so a null or blank token leaves authInfo
	 * null; the vector is kept by reference, not copied.
	 */
	public AddPublisherAssertions(String authInfo,
			Vector publisherAssertionVector) {
		super();
		setAuthInfo(authInfo);
		setPublisherAssertionVector(publisherAssertionVector);
	}

	public AddPublisherAssertions(Element element) throws BindException {
		super();
		construct(getUnmarshalledObject(element));
	}

	/**
	 * The argument must be an AddPublisherAssertionsType, or the cast in construct throws
	 * ClassCastException.
	 */
	public AddPublisherAssertions(Object jaxbElement) {
		super();
		construct(jaxbElement);
	}

	/**
	 * Appends to the existing vector instead of replacing it, and wraps the auth value directly,
	 * which skips the blank check in setAuthInfo(String).
	 */
	private void construct(Object jaxbElement) {
		AddPublisherAssertionsType addPublisherAssertions =
				(AddPublisherAssertionsType) jaxbElement;

		if ((addPublisherAssertions.getAuthInfo() != null)) {
			this.setAuthInfo(new AuthInfo(addPublisherAssertions
					.getAuthInfo()));
		}
		List list = addPublisherAssertions.getPublisherAssertion();
		for (int i = 0; i < list.size(); i++) {
			this.publisherAssertionVector.add(new PublisherAssertion(
					list.get(i)));
		}

	}

	public Object getMarshallingObject() throws BindException {
		AddPublisherAssertionsType addPublisherAssertions = null;

		try {
			addPublisherAssertions =
					getObjectFactory().createAddPublisherAssertions();
		} catch (JAXBException jbe) {
			throw new BindException(jbe);
		}

		if ((this.authInfo != null) && (this.authInfo.getValue() != null)) {
			addPublisherAssertions.setAuthInfo(this.authInfo.getValue());
		}

		// At least one assertion is required, so an empty request fails here before any child is
		// marshalled.
		if ((this.publisherAssertionVector == null)
				|| (this.publisherAssertionVector.isEmpty())) {
			throw new BindException(
					"The element 'publisherAssertion' must appear at least once.");
		}

		if (this.publisherAssertionVector != null) {
			List list = addPublisherAssertions.getPublisherAssertion();
			// Clearing first makes the output hold exactly the vector's entries, in vector order.
			list.clear();
			for (int i = 0; i < this.publisherAssertionVector.size(); i++) {
				list
						.add(((PublisherAssertion) (this.publisherAssertionVector
								.get(i))).getMarshallingObject());
			}
		}

		return addPublisherAssertions;
	}

	public AuthInfo getAuthInfo() {
		return authInfo;
	}

	public String getAuthInfoString() {
		if (this.authInfo == null)
			return null;
		return authInfo.getValue();
	}

	public void setAuthInfo(AuthInfo authInfo) {
		this.authInfo = authInfo;
	}

	/**
	 * A null or whitespace-only string such as "  " trims to length 0 and is ignored, so any
	 * earlier authInfo is kept rather than cleared.
	 */
	public void setAuthInfo(String authInfo) {
		if ((authInfo != null) && (authInfo.trim().length() != 0))
			this.authInfo = new AuthInfo(authInfo);
	}

	public void addPublisherAssertion(PublisherAssertion publisherAssertion) {
		// Recreates the vector if setPublisherAssertionVector(null) removed it.
		if (this.publisherAssertionVector == null) {
			this.publisherAssertionVector = new Vector();
		}
		this.publisherAssertionVector.add(publisherAssertion);
	}

	/**
	 * Returns the live vector, so a caller's changes show up in the next getMarshallingObject
	 * call.
	 */
	public Vector getPublisherAssertionVector() {
		return publisherAssertionVector;
	}

	public void setPublisherAssertionVector(Vector publisherAssertionVector) {
		this.publisherAssertionVector = publisherAssertionVector;
	}
}
