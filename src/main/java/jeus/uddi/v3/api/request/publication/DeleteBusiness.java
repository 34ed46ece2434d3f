/*
 * Holds a delete_business request: an optional auth token plus one or more business keys. The keys
 * are stored as BusinessKey wrappers and exchanged with the generated DeleteBusinessType as plain
 * strings. construct reads a DOM Element or an unmarshalled JAXB object into the fields.
 * getMarshallingObject writes the fields back into a new JAXB object, and it throws BindException
 * when no key is set. The Vector- and String-based accessors work on the same key list.
 */
package jeus.uddi.v3.api.request.publication;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.v3.datatype.AuthInfo;
import jeus.uddi.v3.datatype.BusinessKey;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.datatype.DeleteBusinessType;

import org.w3c.dom.Element;

public class DeleteBusiness extends AbstractRegistryObject {
	private AuthInfo authInfo;
	/**
	 * Initialised empty so construct can append straight away; elements must be BusinessKey,
	 * because marshalling and getBusinessKeyStrings cast them.
	 */
	private Vector businessKeyVector = new Vector();

	public DeleteBusiness() {
		super();
	}

	/**
	 * Auth is filtered by setAuthInfo(String), which drops null or blank values; the key vector is
	 * shared with the caller, not copied.
	 */
	public DeleteBusiness(String authInfo, Vector businessKeyVector) {
		super();
		setAuthInfo(authInfo);
		setBusinessKeyVector(businessKeyVector);
	}

	/**
	 * getUnmarshalledObject comes from AbstractRegistryObject, and any BindException it throws
	 * passes straight out of this constructor.
	 */
	public DeleteBusiness(Element element) throws BindException {
		super();
		construct(getUnmarshalledObject(element));
	}

	public DeleteBusiness(Object jaxbElement) {
		super();
		construct(jaxbElement);
	}

	/**
	 * Keys are appended after any already held, each list entry cast to String; an argument of
	 * another type throws ClassCastException.
	 */
	private void construct(Object jaxbElement) {
		DeleteBusinessType deleteBusiness = (DeleteBusinessType) jaxbElement;

		if ((deleteBusiness.getAuthInfo() != null)) {
			this.setAuthInfo(new AuthInfo(deleteBusiness.getAuthInfo()));
		}
		List list = deleteBusiness.getBusinessKey();
		for (int i = 0; i < list.size(); i++) {
			this.businessKeyVector.add(new BusinessKey((String) list.get(i)));
		}

	}

	public Object getMarshallingObject() throws BindException {
		DeleteBusinessType deleteBusiness = null;

		// A factory JAXBException is rethrown as BindException, so callers handle a single
		// exception type.
		try {
			deleteBusiness = getObjectFactory().createDeleteBusiness();
		} catch (JAXBException jbe) {
			throw new BindException(jbe);
		}

		if ((this.authInfo != null) && (this.authInfo.getValue() != null)) {
			deleteBusiness.setAuthInfo(this.authInfo.getValue());
		}

		// Enforces the rule that at least one businessKey must be present; with zero keys nothing
		// is built.
		if ((this.businessKeyVector == null)
				|| (this.businessKeyVector.isEmpty())) {
			throw new BindException(
					"The element 'businessKey' must appear at least once.");
		}

		if (this.businessKeyVector != null) {
			List list = deleteBusiness.getBusinessKey();
			// The list is cleared before filling, so the JAXB object ends up with exactly the
			// stored keys.
			list.clear();
			for (int i = 0; i < this.businessKeyVector.size(); i++) {
				list.add(((BusinessKey) (this.businessKeyVector.get(i)))
						.getValue());
			}
		}

		return deleteBusiness;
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

	public void setAuthInfo(String authInfo) {
		// Whitespace-only text such as "\t" trims to empty and is skipped, leaving the current
		// authInfo unchanged.
		if ((authInfo != null) && (authInfo.trim().length() != 0))
			this.authInfo = new AuthInfo(authInfo);
	}

	public void addBusinessKey(BusinessKey businessKey) {
		// A vector nulled through setBusinessKeyVector is replaced by a new one here.
		if (this.businessKeyVector == null) {
			this.businessKeyVector = new Vector();
		}
		this.businessKeyVector.add(businessKey);
	}

	/**
	 * Relies on the vector being non-null, because it does not recreate the vector the way
	 * addBusinessKey does.
	 */
	public void addBusinessKeyString(String businessKeyString) {
		this.businessKeyVector.add(new BusinessKey(businessKeyString));
	}

	public Vector getBusinessKeyVector() {
		return businessKeyVector;
	}

	/**
	 * Returns a new Vector of the key strings in stored order, independent of the internal list.
	 */
	public Vector getBusinessKeyStrings() {
		Vector returnValue = new Vector();
		for (int i = 0; i < this.businessKeyVector.size(); i++) {
			returnValue.add(((BusinessKey) (this.businessKeyVector.get(i)))
					.getValue());
		}
		return returnValue;
	}

	public void setBusinessKeyVector(Vector businessKeyVector) {
		this.businessKeyVector = businessKeyVector;
	}

	/**
	 * Discards the current keys and wraps each string; a null argument throws
	 * NullPointerException.
	 */
	public void setBusinessKeyStrings(Vector businessKeyStringVector) {
		this.businessKeyVector = new Vector();
		for (int i = 0; i < businessKeyStringVector.size(); i++) {
			this.businessKeyVector.add(new BusinessKey(
					(String) businessKeyStringVector.get(i)));
		}
	}
}
