/*
 * Holds a delete_publisherAssertions request: an optional auth token and the PublisherAssertion
 * objects to remove. The request converts to and from the generated DeletePublisherAssertionsType.
 * construct copies an unmarshalled object into the fields, and getMarshallingObject rebuilds a
 * JAXB object by marshalling each assertion in turn. An empty or null assertion list makes
 * marshalling fail.
 */
package jeus.uddi.v3.api.request.publication;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.v3.datatype.AuthInfo;
import jeus.uddi.v3.datatype.assertion.PublisherAssertion;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.datatype.DeletePublisherAssertionsType;

import org.w3c.dom.Element;

public class DeletePublisherAssertions extends AbstractRegistryObject {
	private AuthInfo authInfo;
	/**
	 * Starts as an empty Vector so construct can append; each entry must be a PublisherAssertion
	 * for the cast in getMarshallingObject.
	 */
	private Vector publisherAssertionVector = new Vector();

	public DeletePublisherAssertions() {
		super();
	}

	/**
	 * The token passes through setAuthInfo(String), which ignores blank values; the given vector
	 * becomes the live list without a copy.
	 */
	public DeletePublisherAssertions(String authInfo,
			Vector publisherAssertionVector) {
		super();
		setAuthInfo(authInfo);
		setPublisherAssertionVector(publisherAssertionVector);
	}

	public DeletePublisherAssertions(Element element) throws BindException {
		super();
		construct(getUnmarshalledObject(element));
	}

	/**
	 * The object must be a DeletePublisherAssertionsType, or the cast in construct throws
	 * ClassCastException.
	 */
	public DeletePublisherAssertions(Object jaxbElement) {
		super();
		construct(jaxbElement);
	}

	/**
	 * Each JAXB assertion is wrapped in a new PublisherAssertion and added after any entries
	 * already held; the auth value is wrapped without the blank check.
	 */
	private void construct(Object jaxbElement) {
		DeletePublisherAssertionsType deletePublisherAssertions =
				(DeletePublisherAssertionsType) jaxbElement;

		if ((deletePublisherAssertions.getAuthInfo() != null)) {
			this.setAuthInfo(new AuthInfo(deletePublisherAssertions
					.getAuthInfo()));
		}
		List list = deletePublisherAssertions.getPublisherAssertion();
		for (int i = 0; i < list.size(); i++) {
			this.publisherAssertionVector.add(new PublisherAssertion(
					list.get(i)));
		}

	}

	public Object getMarshallingObject() throws BindException {
		DeletePublisherAssertionsType deletePublisherAssertions = null;

		try {
			deletePublisherAssertions =
					getObjectFactory().createDeletePublisherAssertions();
		} catch (JAXBException jbe) {
			throw new BindException(jbe);
		}

		if ((this.authInfo != null) && (this.authInfo.getValue() != null)) {
			deletePublisherAssertions.setAuthInfo(this.authInfo.getValue());
		}

		// Rejects a request with no assertions before any child object is built.
		if ((this.publisherAssertionVector == null)
				|| (this.publisherAssertionVector.isEmpty())) {
			throw new BindException(
					"The element 'publisherAssertion' must appear at least once.");
		}

		if (this.publisherAssertionVector != null) {
			List list = deletePublisherAssertions.getPublisherAssertion();
			// Clearing keeps the marshalled list identical to the vector, entry for entry.
			list.clear();
			for (int i = 0; i < this.publisherAssertionVector.size(); i++) {
				list
						.add(((PublisherAssertion) (this.publisherAssertionVector
								.get(i))).getMarshallingObject());
			}
		}

		return deletePublisherAssertions;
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
	 * Null or whitespace-only text is skipped, so the earlier token stays rather than being
	 * removed.
	 */
	public void setAuthInfo(String authInfo) {
		if ((authInfo != null) && (authInfo.trim().length() != 0))
			this.authInfo = new AuthInfo(authInfo);
	}

	public void addPublisherAssertion(PublisherAssertion publisherAssertion) {
		// Covers the case where setPublisherAssertionVector(null) left no vector.
		if (this.publisherAssertionVector == null) {
			this.publisherAssertionVector = new Vector();
		}
		this.publisherAssertionVector.add(publisherAssertion);
	}

	/**
	 * Hands out the internal vector itself, so edits made through it affect later marshalling.
	 */
	public Vector getPublisherAssertionVector() {
		return publisherAssertionVector;
	}

	public void setPublisherAssertionVector(Vector publisherAssertionVector) {
		this.publisherAssertionVector = publisherAssertionVector;
	}
}
