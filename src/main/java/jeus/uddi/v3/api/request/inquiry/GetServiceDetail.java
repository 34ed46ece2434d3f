package jeus.uddi.v3.api.request.inquiry;

import java.util.List;
import java.util.Vector;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.v3.datatype.AuthInfo;
import jeus.uddi.v3.datatype.ServiceKey;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.datatype.GetServiceDetailType;

import org.w3c.dom.Element;

/**
 * This class is replica of get_serviceDetail type in UDDI spec.
 * Class Name:	GetServiceDetail
 */
public class GetServiceDetail extends AbstractRegistryObject {
	//
	// private fields
	//
	private AuthInfo authInfo;
	/**
	 * Starts empty rather than null, so construct and addServiceKeyString have a vector to add to.
	 */
	private Vector serviceKeyVector = new Vector();

	/**
	 * Constructor GetServiceDetail
	 */
	public GetServiceDetail() {
	}

	/**
	 * Constructor GetServiceDetail
	 * 
	 * @param serviceKeyVector
	 *            of Type Vector
	 */
	public GetServiceDetail(Vector serviceKeyVector) {
		setServiceKeyVector(serviceKeyVector);
	}

	/**
	 * Constructor GetServiceDetail
	 * 
	 * @param base
	 *            of Type Element
	 * @throws BindException
	 */
	public GetServiceDetail(Element base) throws BindException {
		// The element is first unmarshalled into a GetServiceDetailType; if that throws
		// BindException, no object is built.
		construct(getUnmarshalledObject(base));
	}

	/**
	 * Constructor GetServiceDetail
	 * 
	 * @param object
	 *            of Type Object
	 */
	public GetServiceDetail(Object object) {
		construct(object);
	}

	/**
	 * Method construct
	 * 
	 * @param base
	 *            of type Object
	 */
	private void construct(Object base) {
		// The argument must be a GetServiceDetailType; any other type fails here with
		// ClassCastException.
		GetServiceDetailType getServiceDetailType = (GetServiceDetailType) base;

		if (getServiceDetailType.getAuthInfo() != null)
			this.setAuthInfo(new AuthInfo(getServiceDetailType.getAuthInfo()));

		// Each key string is wrapped in a ServiceKey, keeping its order; an empty list adds
		// nothing.
		List serviceKeyList = getServiceDetailType.getServiceKey();
		for (int index = 0; index < serviceKeyList.size(); index++)
			this.serviceKeyVector.add(new ServiceKey((String) serviceKeyList.get(index)));
	}

	/**
	 * Method getMarshallingObject
	 */
	public Object getMarshallingObject() throws BindException {
		GetServiceDetailType getServiceDetailType;

		try {
			getServiceDetailType = getObjectFactory().createGetServiceDetail();
		} catch (javax.xml.bind.JAXBException jaxbe) {
			throw new BindException(jaxbe);
		}

		// An AuthInfo whose value is null counts as absent, so no authInfo is written.
		if (authInfo != null && authInfo.getValue() != null)
			getServiceDetailType.setAuthInfo(authInfo.getValue());

		// At least one service key is required; a null or empty vector throws BindException.
		if (serviceKeyVector != null && !serviceKeyVector.isEmpty()) {
			if (serviceKeyVector != null) {
				List serviceKeyList = getServiceDetailType.getServiceKey();
				// Cleared so that only this object's keys, in vector order, end up in the bound
				// list.
				serviceKeyList.clear();
				for (int i = 0; i < serviceKeyVector.size(); i++) {
					serviceKeyList.add(((ServiceKey) serviceKeyVector.get(i)).getValue());
				}
			}
		} else {
			throw new BindException("The element 'serviceKey' must appear at least once.");
		}

		return getServiceDetailType;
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
	 * Method addServiceKey
	 * 
	 * @param serviceKey
	 *            of type ServiceKey
	 */
	public void addServiceKey(ServiceKey serviceKey) {
		// A vector set to null earlier is replaced by a new one before adding.
		if (serviceKeyVector == null)
			serviceKeyVector = new Vector();
		serviceKeyVector.add(serviceKey);
	}

	/**
	 * Method addServiceKeyString
	 * 
	 * @param serviceKey
	 *            of type String
	 */
	public void addServiceKeyString(String serviceKey) {
		serviceKeyVector.add(new ServiceKey(serviceKey));
	}

	/**
	 * Method getServiceKeyVector
	 */
	public Vector getServiceKeyVector() {
		return serviceKeyVector;
	}

	/**
	 * Method getServiceKeyStrings
	 */
	public Vector getServiceKeyStrings() {
		// Builds a new vector of the raw key values; changing it does not affect this request.
		Vector serviceKeyStrings = new Vector();
		for (int index = 0; index < serviceKeyVector.size(); index++)
			serviceKeyStrings.add(((ServiceKey) serviceKeyVector.get(index)).getValue());
		return serviceKeyStrings;
	}

	/**
	 * Method setServiceKeyVector
	 * 
	 * @param serviceKeyVector
	 *            of type Vector
	 */
	public void setServiceKeyVector(Vector serviceKeyVector) {
		// Stored as given, not copied, so the caller's later changes show up here.
		this.serviceKeyVector = serviceKeyVector;
	}

	/**
	 * Method setServiceKeyStrings
	 * 
	 * @param serviceKeyStrings
	 *            of type Vector
	 */
	public void setServiceKeyStrings(Vector serviceKeyStrings) {
		// Replaces any keys already held instead of adding to them.
		serviceKeyVector = new Vector();
		for (int index = 0; index < serviceKeyStrings.size(); index++)
			serviceKeyVector.add(new ServiceKey((String) serviceKeyStrings.get(index)));
	}
}
