package jeus.uddi.v3.api.request.inquiry;

import java.util.List;
import java.util.Vector;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.v3.datatype.AuthInfo;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.datatype.GetOperationalInfoType;

import org.w3c.dom.Element;

/**
 * This class is replica of get_operationalInfo type in UDDI spec.
 * Class Name:	GetOperationalInfo
 */
public class GetOperationalInfo extends AbstractRegistryObject {
	//
	// private fields
	//
	private AuthInfo authInfo;
	/**
	 * Entity keys are kept as plain strings and copied into the bound list without wrapping.
	 */
	private Vector entityKeyStrings = new Vector();

	/**
	 * Constructor GetOperationalInfo
	 */
	public GetOperationalInfo() {
	}

	/**
	 * Constructor GetOperationalInfo
	 * 
	 * @param entityKeyStrings
	 *            of Type Vector
	 */
	public GetOperationalInfo(Vector entityKeyStrings) {
		setEntityKeyStrings(entityKeyStrings);
	}

	/**
	 * Constructor GetOperationalInfo
	 * 
	 * @param base
	 *            of Type Element
	 * @throws BindException
	 */
	public GetOperationalInfo(Element base) throws BindException {
		construct(getUnmarshalledObject(base));
	}

	/**
	 * Constructor GetOperationalInfo
	 * 
	 * @param object
	 *            of Type Object
	 */
	public GetOperationalInfo(Object object) {
		construct(object);
	}

	/**
	 * Method construct
	 * 
	 * @param object
	 *            of type Object
	 */
	private void construct(Object object) {
		// The argument must be a GetOperationalInfoType; any other type fails here with
		// ClassCastException.
		GetOperationalInfoType getOperationalInfo = (GetOperationalInfoType) object;

		if (getOperationalInfo.getAuthInfo() != null)
			setAuthInfo(new AuthInfo(getOperationalInfo.getAuthInfo()));

		// Keys are copied in their given order; an empty list leaves the vector empty.
		List list = getOperationalInfo.getEntityKey();
		for (int i = 0; i < list.size(); i++)
			entityKeyStrings.add(list.get(i));
	}

	/**
	 * Method getMarshallingObject
	 */
	public Object getMarshallingObject() throws BindException {
		GetOperationalInfoType getOperationalInfoType;

		try {
			getOperationalInfoType = getObjectFactory().createGetOperationalInfo();
		} catch (javax.xml.bind.JAXBException jaxbe) {
			throw new BindException(jaxbe);
		}

		// An AuthInfo whose value is null counts as absent, so no authInfo is written.
		if (authInfo != null && authInfo.getValue() != null)
			getOperationalInfoType.setAuthInfo(authInfo.getValue());

		// At least one entity key is required; a null or empty vector throws BindException.
		if (entityKeyStrings != null && !entityKeyStrings.isEmpty()) {
			if (entityKeyStrings != null) {
				List entityKeyList = getOperationalInfoType.getEntityKey();
				// Cleared so that only this object's keys, in vector order, end up in the bound
				// list.
				entityKeyList.clear();
				for (int i = 0; i < entityKeyStrings.size(); i++) {
					entityKeyList.add(entityKeyStrings.get(i));
				}
			}
		} else {
			throw new BindException("The element 'entityKey' must appear at least once.");
		}

		return getOperationalInfoType;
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
		else
			this.authInfo = new AuthInfo(authInfo);
	}

	/**
	 * Method addEntityKey
	 * 
	 * @param entityKeyString
	 *            of type String
	 */
	public void addEntityKey(String entityKeyString) {
		if (entityKeyStrings == null) {
			entityKeyStrings = new Vector();
		}
		entityKeyStrings.add(entityKeyString);
	}

	/**
	 * Method getEntityKeyStrings
	 */
	public Vector getEntityKeyStrings() {
		// Returns the live vector, so changes by the caller alter this request.
		return entityKeyStrings;
	}

	/**
	 * Method setEntityKeyStrings
	 * 
	 * @param entityKeyStrings
	 *            of type Vector
	 */
	public void setEntityKeyStrings(Vector entityKeyStrings) {
		// Stored as given; after a null here, getMarshallingObject throws BindException until
		// addEntityKey creates a new vector.
		this.entityKeyStrings = entityKeyStrings;
	}
}
