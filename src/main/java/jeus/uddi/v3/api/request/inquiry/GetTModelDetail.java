package jeus.uddi.v3.api.request.inquiry;

import java.util.List;
import java.util.Vector;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.v3.datatype.AuthInfo;
import jeus.uddi.v3.datatype.TModelKey;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.datatype.GetTModelDetailType;

import org.w3c.dom.Element;

/**
 * This class is replica of get_tModelDetail type in UDDI spec.
 * Class Name:	GetTModelDetail
 */
public class GetTModelDetail extends AbstractRegistryObject {
	//
	// private fields
	//
	private AuthInfo authInfo;
	/**
	 * Starts empty rather than null, so construct and addTModelKeyString have a vector to add to.
	 */
	private Vector tModelKeyVector = new Vector();

	/**
	 * Constructor GetTModelDetail
	 */
	public GetTModelDetail() {
	}

	/**
	 * Constructor GetTModelDetail
	 * 
	 * @param tModelKeyVector
	 *            of Type Vector
	 */
	public GetTModelDetail(Vector tModelKeyVector) {
		setTModelKeyVector(tModelKeyVector);
	}

	/**
	 * Constructor GetTModelDetail
	 * 
	 * @param base
	 *            of Type Element
	 * @throws BindException
	 */
	public GetTModelDetail(Element base) throws BindException {
		// The element is first unmarshalled into a GetTModelDetailType; if that throws
		// BindException, no object is built.
		construct(getUnmarshalledObject(base));
	}

	/**
	 * Constructor GetTModelDetail
	 * 
	 * @param object
	 *            of Type Object
	 */
	public GetTModelDetail(Object object) {
		construct(object);
	}

	/**
	 * Method construct
	 * 
	 * @param base
	 *            of type Object
	 */
	private void construct(Object base) {
		// The argument must be a GetTModelDetailType; any other type fails here with
		// ClassCastException.
		GetTModelDetailType getTModelDetailType = (GetTModelDetailType) base;

		if (getTModelDetailType.getAuthInfo() != null)
			this.setAuthInfo(new AuthInfo(getTModelDetailType.getAuthInfo()));

		// Each key string is wrapped in a TModelKey, keeping its order; an empty list adds
		// nothing.
		List tModelKeyList = getTModelDetailType.getTModelKey();
		for (int index = 0; index < tModelKeyList.size(); index++)
			this.tModelKeyVector.add(new TModelKey((String) tModelKeyList.get(index)));
	}

	/**
	 * Method getMarshallingObject
	 */
	public Object getMarshallingObject() throws BindException {
		GetTModelDetailType getTModelDetailType;

		try {
			getTModelDetailType = getObjectFactory().createGetTModelDetail();
		} catch (javax.xml.bind.JAXBException jaxbe) {
			throw new BindException(jaxbe);
		}

		// An AuthInfo whose value is null counts as absent, so no authInfo is written.
		if (authInfo != null && authInfo.getValue() != null)
			getTModelDetailType.setAuthInfo(authInfo.getValue());

		// At least one tModel key is required; a null or empty vector throws BindException.
		if (tModelKeyVector != null && !tModelKeyVector.isEmpty()) {
			if (tModelKeyVector != null) {
				List tModelKeyList = getTModelDetailType.getTModelKey();
				// Cleared so that only this object's keys, in vector order, end up in the bound
				// list.
				tModelKeyList.clear();
				for (int i = 0; i < tModelKeyVector.size(); i++) {
					tModelKeyList.add(((TModelKey) tModelKeyVector.get(i)).getValue());
				}
			}
		} else {
			throw new BindException("The element 'tModelKey' must appear at least once.");
		}

		return getTModelDetailType;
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
		// Null, empty or whitespace-only input keeps the current authInfo.
		if (authInfo == null || authInfo.trim().length() == 0)
			return;

		this.authInfo = new AuthInfo(authInfo);
	}

	/**
	 * Method addTModelKey
	 * 
	 * @param tModelKey
	 *            of type TModelKey
	 */
	public void addTModelKey(TModelKey tModelKey) {
		// A vector set to null earlier is replaced by a new one before adding.
		if (tModelKeyVector == null)
			tModelKeyVector = new Vector();
		tModelKeyVector.add(tModelKey);
	}

	/**
	 * Method addTModelKeyString
	 * 
	 * @param tModelKey
	 *            of type String
	 */
	public void addTModelKeyString(String tModelKey) {
		tModelKeyVector.add(new TModelKey(tModelKey));
	}

	/**
	 * Method getTModelKeyVector
	 */
	public Vector getTModelKeyVector() {
		return tModelKeyVector;
	}

	/**
	 * Method getTModelKeyStrings
	 */
	public Vector getTModelKeyStrings() {
		// Builds a new vector of the raw key values; changing it does not affect this request.
		Vector tModelKeyStrings = new Vector();
		for (int index = 0; index < tModelKeyVector.size(); index++)
			tModelKeyStrings.add(((TModelKey) tModelKeyVector.get(index)).getValue());
		return tModelKeyStrings;
	}

	/**
	 * Method setTModelKeyVector
	 * 
	 * @param tModelKeyVector
	 *            of type Vector
	 */
	public void setTModelKeyVector(Vector tModelKeyVector) {
		// Stored as given, not copied, so the caller's later changes show up here.
		this.tModelKeyVector = tModelKeyVector;
	}

	/**
	 * Method setTModelKeyStrings
	 * 
	 * @param tModelKeyStrings
	 *            of type Vector
	 */
	public void setTModelKeyStrings(Vector tModelKeyStrings) {
		// Replaces any keys already held instead of adding to them.
		tModelKeyVector = new Vector();
		for (int index = 0; index < tModelKeyStrings.size(); index++)
			tModelKeyVector.add(new TModelKey((String) tModelKeyStrings.get(index)));
	}
}
