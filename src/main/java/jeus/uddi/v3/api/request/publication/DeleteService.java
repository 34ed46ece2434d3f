/*
 * Holds a delete_service request: an optional auth token and the service keys to remove.
 * Internally the keys are ServiceKey wrappers, while the generated DeleteServiceType stores them
 * as strings. construct wraps each string, and getMarshallingObject calls getValue on every key,
 * rejecting an empty key list. The String-based getter and setter convert in the same way for
 * callers.
 */
package jeus.uddi.v3.api.request.publication;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.v3.datatype.AuthInfo;
import jeus.uddi.v3.datatype.ServiceKey;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.datatype.DeleteServiceType;

import org.w3c.dom.Element;

public class DeleteService extends AbstractRegistryObject {
	private AuthInfo authInfo;
	/**
	 * Begins empty so keys can be appended right away; entries must be ServiceKey, because they
	 * are cast when marshalled or read back as strings.
	 */
	private Vector serviceKeyVector = new Vector();

	public DeleteService() {
		super();
	}

	/**
	 * Uses setAuthInfo(String), so a blank token leaves authInfo null; the key vector is stored as
	 * given, so the caller and this object share it.
	 */
	public DeleteService(String authInfo, Vector serviceKeyVector) {
		super();
		setAuthInfo(authInfo);
		setServiceKeyVector(serviceKeyVector);
	}

	public DeleteService(Element element) throws BindException {
		super();
		construct(getUnmarshalledObject(element));
	}

	public DeleteService(Object jaxbElement) {
		super();
		construct(jaxbElement);
	}

	/**
	 * Throws ClassCastException unless the argument is a DeleteServiceType; each key string is
	 * appended after any keys already present.
	 */
	private void construct(Object jaxbElement) {
		DeleteServiceType deleteService = (DeleteServiceType) jaxbElement;

		if ((deleteService.getAuthInfo() != null)) {
			this.setAuthInfo(new AuthInfo(deleteService.getAuthInfo()));
		}
		List list = deleteService.getServiceKey();
		for (int i = 0; i < list.size(); i++) {
			this.serviceKeyVector.add(new ServiceKey((String) list.get(i)));
		}

	}

	public Object getMarshallingObject() throws BindException {
		DeleteServiceType deleteService = null;

		try {
			deleteService = getObjectFactory().createDeleteService();
		} catch (JAXBException jbe) {
			throw new BindException(jbe);
		}

		// The auth element is set only when the token and its value both exist.
		if ((this.authInfo != null) && (this.authInfo.getValue() != null)) {
			deleteService.setAuthInfo(this.authInfo.getValue());
		}

		// At least one serviceKey is mandatory, so an empty request fails here.
		if ((this.serviceKeyVector == null)
				|| (this.serviceKeyVector.isEmpty())) {
			throw new BindException(
					"The element 'serviceKey' must appear at least once.");
		}

		if (this.serviceKeyVector != null) {
			List list = deleteService.getServiceKey();
			// Starting from a cleared list makes the output match the stored keys exactly, in
			// order.
			list.clear();
			for (int i = 0; i < this.serviceKeyVector.size(); i++) {
				list.add(((ServiceKey) (this.serviceKeyVector.get(i)))
						.getValue());
			}
		}

		return deleteService;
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
		// Input that trims to empty, such as "   ", is ignored and keeps the prior token.
		if ((authInfo != null) && (authInfo.trim().length() != 0))
			this.authInfo = new AuthInfo(authInfo);
	}

	public void addServiceKey(ServiceKey serviceKey) {
		// Rebuilds the vector if setServiceKeyVector(null) cleared it.
		if (this.serviceKeyVector == null) {
			this.serviceKeyVector = new Vector();
		}
		this.serviceKeyVector.add(serviceKey);
	}

	/**
	 * Needs a non-null vector: unlike addServiceKey, it throws NullPointerException after
	 * setServiceKeyVector(null).
	 */
	public void addServiceKeyString(String serviceKeyString) {
		this.serviceKeyVector.add(new ServiceKey(serviceKeyString));
	}

	public Vector getServiceKeyVector() {
		return serviceKeyVector;
	}

	/**
	 * Copies the key strings into a new Vector in stored order, so edits to the result leave this
	 * request unchanged.
	 */
	public Vector getServiceKeyStrings() {
		Vector returnValue = new Vector();
		for (int i = 0; i < this.serviceKeyVector.size(); i++) {
			returnValue.add(((ServiceKey) (this.serviceKeyVector.get(i)))
					.getValue());
		}
		return returnValue;
	}

	public void setServiceKeyVector(Vector serviceKeyVector) {
		this.serviceKeyVector = serviceKeyVector;
	}

	/**
	 * Replaces every existing key; the argument must be non-null and contain only Strings.
	 */
	public void setServiceKeyStrings(Vector serviceKeyStringVector) {
		this.serviceKeyVector = new Vector();
		for (int i = 0; i < serviceKeyStringVector.size(); i++) {
			this.serviceKeyVector.add(new ServiceKey(
					(String) serviceKeyStringVector.get(i)));
		}
	}
}
