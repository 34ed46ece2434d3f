package jeus.uddi.v3.api.request.inquiry;

import java.util.List;
import java.util.Vector;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.v3.datatype.AuthInfo;
import jeus.uddi.v3.datatype.BusinessKey;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.datatype.GetBusinessDetailType;

import org.w3c.dom.Element;

/**
 * This class is replica of get_businessDetail type in UDDI spec.
 * Class Name:	GetBusinessDetail
 */
public class GetBusinessDetail extends AbstractRegistryObject {

	//
	// private fields
	//
	private AuthInfo authInfo;
	/**
	 * Starts empty rather than null, so keys read by construct or added by addBusinessKeyString
	 * have a vector to go into.
	 */
	private Vector businessKeyVector = new Vector();

	/**
	 * Constructor GetBusinessDetail
	 */
	public GetBusinessDetail() {
	}

	/**
	 * Constructor GetBusinessDetail
	 * 
	 * @param businessKeyVector
	 *            of Type Vector
	 */
	public GetBusinessDetail(Vector businessKeyVector) {
		setBusinessKeyVector(businessKeyVector);
	}

	/**
	 * Constructor GetBusinessDetail
	 * 
	 * @param base
	 *            of Type Element
	 * @throws BindException
	 */
	public GetBusinessDetail(Element base) throws BindException {
		// The element is first unmarshalled into a GetBusinessDetailType, which construct then
		// reads; if that step throws BindException, no object is built.
		construct(getUnmarshalledObject(base));
	}

	/**
	 * Constructor GetBusinessDetail
	 * 
	 * @param object
	 *            of Type Object
	 */
	public GetBusinessDetail(Object object) {
		construct(object);
	}

	/**
	 * Method construct
	 * 
	 * @param base
	 *            of type Object
	 */
	private void construct(Object base) {
		// The argument must be a GetBusinessDetailType; any other type fails here with
		// ClassCastException.
		GetBusinessDetailType getBusinessDetailType = (GetBusinessDetailType) base;

		if (getBusinessDetailType.getAuthInfo() != null)
			this.setAuthInfo(new AuthInfo(getBusinessDetailType.getAuthInfo()));

		// Each key string is wrapped in a BusinessKey, keeping its order; an empty list leaves the
		// vector empty.
		List businessKeyList = getBusinessDetailType.getBusinessKey();
		for (int index = 0; index < businessKeyList.size(); index++) {
			businessKeyVector.add(new BusinessKey((String) businessKeyList.get(index)));
		}
	}

	/**
	 * Method getMarshallingObject
	 */
	public Object getMarshallingObject() throws BindException {
		GetBusinessDetailType getBusinessDetailType;

		try {
			getBusinessDetailType = getObjectFactory().createGetBusinessDetail();
		} catch (javax.xml.bind.JAXBException jaxbe) {
			throw new BindException(jaxbe);
		}
		// An AuthInfo whose value is null counts as absent, so no authInfo is written.
		if (authInfo != null && authInfo.getValue() != null)
			getBusinessDetailType.setAuthInfo(authInfo.getValue());

		// At least one key is required; a null or empty vector throws BindException instead of
		// giving a request with no keys.
		if (businessKeyVector != null && !businessKeyVector.isEmpty()) {
			if (businessKeyVector != null) {
				List businessKeyList = getBusinessDetailType.getBusinessKey();
				// Cleared so that only this object's keys, in vector order, end up in the bound
				// list.
				businessKeyList.clear();
				for (int index = 0; index < businessKeyVector.size(); index++) {
					businessKeyList.add(((BusinessKey) businessKeyVector.get(index)).getValue());
				}
			}
		} else {
			throw new BindException("The element 'businessKey' must appear at least once.");
		}

		return getBusinessDetailType;
	}

	/**
	 * Method getAuthInfo
	 */
	public AuthInfo getAuthInfo() {
		return authInfo;
	}

	/**
	 * Method getAuthInfoString
	 */
	public String getAuthInfoString() {
		if (authInfo == null)
			return null;
		else
			return authInfo.getValue();
	}

	/**
	 * Method setAuthInfo
	 * 
	 * @param authInfo
	 *            of type AuthInfo
	 */
	public void setAuthInfo(AuthInfo authInfo) {
		this.authInfo = authInfo;
	}

	/**
	 * Method setAuthInfo
	 * 
	 * @param authInfo
	 *            of type String
	 */
	public void setAuthInfo(String authInfo) {
		// A null, empty or whitespace-only string keeps the current authInfo rather than clearing
		// it.
		if (authInfo == null || authInfo.trim().length() == 0)
			return;

		this.authInfo = new AuthInfo(authInfo);
	}

	/**
	 * Method addBusinessKey
	 * 
	 * @param businessKey
	 *            of type BusinessKey
	 */
	public void addBusinessKey(BusinessKey businessKey) {
		if (businessKeyVector == null)
			businessKeyVector = new Vector();
		businessKeyVector.add(businessKey);
	}

	/**
	 * Method addBusinessKeyString
	 * 
	 * @param businessKey
	 *            of type String
	 */
	public void addBusinessKeyString(String businessKey) {
		businessKeyVector.add(new BusinessKey(businessKey));
	}

	/**
	 * Method getBusinessKeyVector
	 */
	public Vector getBusinessKeyVector() {
		return businessKeyVector;
	}

	/**
	 * Method getBusinessKeyStrings
	 */
	public Vector getBusinessKeyStrings() {
		// Builds a new vector of the raw key values, so changing it leaves this request unchanged.
		Vector businessKeyStrings = new Vector();
		for (int index = 0; index < businessKeyVector.size(); index++)
			businessKeyStrings.add(((BusinessKey) businessKeyVector.get(index)).getValue());
		return businessKeyStrings;
	}

	/**
	 * Method setBusinessKeyVector
	 * 
	 * @param businessKeyVector
	 *            of type Vector
	 */
	public void setBusinessKeyVector(Vector businessKeyVector) {
		// The vector is stored as given, not copied, so later changes by the caller show up here;
		// null is stored too.
		this.businessKeyVector = businessKeyVector;
	}

	/**
	 * Method setBusinessKeyStrings
	 * 
	 * @param businessKeyStrings
	 *            of type Vector
	 */
	public void setBusinessKeyStrings(Vector businessKeyStrings) {
		// Replaces, rather than adds to, any keys already held.
		businessKeyVector = new Vector();
		for (int index = 0; index < businessKeyStrings.size(); index++)
			businessKeyVector.add(new BusinessKey((String) businessKeyStrings.get(index)));
	}
}
