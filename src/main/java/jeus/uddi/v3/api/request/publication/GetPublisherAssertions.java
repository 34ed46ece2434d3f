/*
 * Carries only the auth token of a publisher-assertions request and maps it to and from
 * GetPublisherAssertionsType. The Element and Object constructors both pass through construct.
 * getMarshallingObject builds a fresh JAXB object from the inherited object factory and copies the
 * token only when one is set.
 */
package jeus.uddi.v3.api.request.publication;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.v3.datatype.AuthInfo;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.datatype.GetPublisherAssertionsType;

import org.w3c.dom.Element;

public class GetPublisherAssertions extends AbstractRegistryObject {

	private AuthInfo authInfo;

	public GetPublisherAssertions() {
	}

	public GetPublisherAssertions(String authInfo) {
		this.setAuthInfo(authInfo);
	}

	public GetPublisherAssertions(Element base) throws BindException {
		this.construct(getUnmarshalledObject(base));
	}

	public GetPublisherAssertions(Object object) {
		this.construct(object);
	}

	private void construct(Object object) {
		GetPublisherAssertionsType getPublisherAssertions = (GetPublisherAssertionsType) object;

		if (getPublisherAssertions.getAuthInfo() != null)
			this.setAuthInfo(new AuthInfo(getPublisherAssertions.getAuthInfo()));
	}

	public Object getMarshallingObject() throws BindException {
		GetPublisherAssertionsType getPublisherAssertions;

		try {
			getPublisherAssertions = getObjectFactory()
					.createGetPublisherAssertions();
		} catch (JAXBException ex) {
			throw new BindException(ex);
		}

		// A missing AuthInfo, or one holding a null value, leaves the JAXB authInfo unset instead
		// of failing.
		if (this.authInfo != null && this.authInfo.getValue() != null)
			getPublisherAssertions.setAuthInfo(this.authInfo.getValue());

		return getPublisherAssertions;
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

	/**
	 * Null, empty or whitespace-only input such as "  " is ignored, so an earlier token is kept
	 * rather than cleared.
	 */
	public void setAuthInfo(String aValue) {
		if (aValue != null && aValue.trim().length() != 0)
			this.authInfo = new AuthInfo(aValue);
	}
}
