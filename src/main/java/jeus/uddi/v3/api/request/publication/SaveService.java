/*
 * Gathers an auth token and one or more BusinessService objects for a save-service request, and
 * maps them to and from SaveServiceType. Binding input reaches construct through the Element or
 * Object constructor, where each bound service is wrapped and appended in order.
 * getMarshallingObject creates a fresh JAXB object through the inherited factory, requires a
 * non-empty vector, and adds each service's own marshalling object.
 */
package jeus.uddi.v3.api.request.publication;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.v3.datatype.AuthInfo;
import jeus.uddi.v3.datatype.service.BusinessService;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.datatype.SaveServiceType;

import org.w3c.dom.Element;

public class SaveService extends AbstractRegistryObject {

	private AuthInfo authInfo;
	private Vector businessServiceVector = new Vector();

	public SaveService() {
	}

	public SaveService(String authInfo, Vector businessServiceVector) {
		this.setAuthInfo(authInfo);
		this.setBusinessServiceVector(businessServiceVector);
	}

	public SaveService(Element base) throws BindException {
		this.construct(getUnmarshalledObject(base));
	}

	public SaveService(Object object) {
		this.construct(object);
	}

	/**
	 * Throws ClassCastException for anything but a SaveServiceType; an absent authInfo leaves the
	 * field null, and an empty service list leaves the vector empty.
	 */
	private void construct(Object object) {
		SaveServiceType saveService = (SaveServiceType) object;

		if (saveService.getAuthInfo() != null)
			this.setAuthInfo(new AuthInfo(saveService.getAuthInfo()));

		List list = saveService.getBusinessService();
		for (int i = 0; i < list.size(); i++) {
			this.businessServiceVector.add(new BusinessService(list.get(i)));
		}
	}

	public Object getMarshallingObject() throws BindException {
		SaveServiceType saveService;

		try {
			saveService = getObjectFactory().createSaveService();
		} catch (JAXBException ex) {
			throw new BindException(ex);
		}

		// The token is optional here; it is copied only when both the wrapper and its value are
		// non-null.
		if (this.authInfo != null && this.authInfo.getValue() != null)
			saveService.setAuthInfo(this.authInfo.getValue());

		if (this.businessServiceVector == null
				|| this.businessServiceVector.isEmpty())
			throw new BindException(
					"The element 'businessService' must appear at least once.");
		else if (this.businessServiceVector != null) {
			List list = saveService.getBusinessService();
			// Clears the live JAXB list first so the output mirrors the vector exactly; for
			// example, two services give a two-item list.
			list.clear();

			for (int i = 0; i < this.businessServiceVector.size(); i++) {
				list.add(((BusinessService) this.businessServiceVector.get(i))
						.getMarshallingObject());
			}
		}

		return saveService;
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

	public void addBusinessService(BusinessService businessService) {
		if (this.businessServiceVector == null)
			this.businessServiceVector = new Vector();

		this.businessServiceVector.add(businessService);
	}

	/**
	 * Returns the internal vector itself, so changes made through it take effect on the next
	 * marshalling.
	 */
	public Vector getBusinessServiceVector() {
		return this.businessServiceVector;
	}

	public void setBusinessServiceVector(Vector aValue) {
		this.businessServiceVector = aValue;
	}
}
