/*
 * Models a registered-info request, made of an auth token and an infoSelection filter limited to
 * the ALL, HIDDEN and VISIBLE constants, and maps it to and from GetRegisteredInfoType. Both
 * binding constructors go through construct. getMarshallingObject validates the filter, fills in a
 * default when it is missing, and copies the token into a new JAXB object from the inherited
 * factory.
 */
package jeus.uddi.v3.api.request.publication;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.v3.datatype.AuthInfo;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.datatype.GetRegisteredInfoType;

import org.w3c.dom.Element;

public class GetRegisteredInfo extends AbstractRegistryObject {
	public static final String ALL = "all";
	public static final String HIDDEN = "hidden";
	public static final String VISIBLE = "visible";

	private String infoSelection;
	private AuthInfo authInfo;

	public GetRegisteredInfo() {
	}

	public GetRegisteredInfo(String authInfo, String infoSelection) {
		this.setAuthInfo(authInfo);
		this.setInfoSelection(infoSelection);
	}

	public GetRegisteredInfo(Element base) throws BindException {
		this.construct(getUnmarshalledObject(base));
	}

	public GetRegisteredInfo(Object object) {
		this.construct(object);
	}

	private void construct(Object object) {
		GetRegisteredInfoType getRegisteredInfo = (GetRegisteredInfoType) object;

		// Copied without a check, so a missing selection becomes null here and is only defaulted
		// during marshalling.
		this.setInfoSelection(getRegisteredInfo.getInfoSelection());

		if (getRegisteredInfo.getAuthInfo() != null)
			this.setAuthInfo(new AuthInfo(getRegisteredInfo.getAuthInfo()));
	}

	public Object getMarshallingObject() throws BindException {
		GetRegisteredInfoType getRegisteredInfo;

		try {
			getRegisteredInfo = getObjectFactory().createGetRegisteredInfo();
		} catch (JAXBException ex) {
			throw new BindException(ex);
		}

		// A null selection is replaced by ALL and stored back in the field, so after marshalling
		// getInfoSelection returns "all". Any other string outside the three constants throws
		// BindException, including a different case such as "ALL".
		if (this.infoSelection == null)
			this.infoSelection = GetRegisteredInfo.ALL;
		else if (!(GetRegisteredInfo.ALL.equals(this.infoSelection)
				|| GetRegisteredInfo.HIDDEN.equals(this.infoSelection) || GetRegisteredInfo.VISIBLE
					.equals(this.infoSelection)))
			throw new BindException("Valid values for the attribute 'infoSelection' are 'all', 'hidden', and 'visible'.");

		getRegisteredInfo.setInfoSelection(this.infoSelection);

		if (this.authInfo != null && this.authInfo.getValue() != null)
			getRegisteredInfo.setAuthInfo(this.authInfo.getValue());

		return getRegisteredInfo;
	}

	public String getInfoSelection() {
		return this.infoSelection;
	}

	/**
	 * No check is made here; an invalid value surfaces only from getMarshallingObject.
	 */
	public void setInfoSelection(String aValue) {
		this.infoSelection = aValue;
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
}
