/*
 * Gathers an auth token and one or more BusinessEntity objects for a save-business request, and
 * maps them to and from SaveBusinessType. The Element and Object constructors both reach
 * construct, which wraps each bound entity and appends it. getMarshallingObject builds a new JAXB
 * object from the inherited factory and fills it with each entity's own marshalling object. The
 * minimum of one entity is checked only during marshalling.
 */
package jeus.uddi.v3.api.request.publication;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.v3.datatype.AuthInfo;
import jeus.uddi.v3.datatype.business.BusinessEntity;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.datatype.SaveBusinessType;

import org.w3c.dom.Element;

public class SaveBusiness extends AbstractRegistryObject {

	private AuthInfo authInfo;
	private Vector businessEntityVector = new Vector();

	public SaveBusiness() {
	}

	/**
	 * The given Vector is stored as it is, not copied, so later changes by the caller show up in
	 * the next marshalling; a blank authInfo is dropped by setAuthInfo(String).
	 */
	public SaveBusiness(String authInfo, Vector businessEntityVector) {
		this.setAuthInfo(authInfo);
		this.setBusinessEntityVector(businessEntityVector);
	}

	public SaveBusiness(Element base) throws BindException {
		this.construct(getUnmarshalledObject(base));
	}

	public SaveBusiness(Object object) {
		this.construct(object);
	}

	private void construct(Object object) {
		SaveBusinessType saveBusiness = (SaveBusinessType) object;

		if (saveBusiness.getAuthInfo() != null)
			this.setAuthInfo(new AuthInfo(saveBusiness.getAuthInfo()));

		List list = saveBusiness.getBusinessEntity();
		for (int i = 0; i < list.size(); i++) {
			this.businessEntityVector.add(new BusinessEntity(list.get(i)));
		}
	}

	public Object getMarshallingObject() throws BindException {
		SaveBusinessType saveBusiness;

		try {
			saveBusiness = getObjectFactory().createSaveBusiness();
		} catch (JAXBException ex) {
			throw new BindException(ex);
		}

		if (this.authInfo != null && this.authInfo.getValue() != null)
			saveBusiness.setAuthInfo(this.authInfo.getValue());

		// A null or empty vector fails with BindException, so a request with zero entities is
		// never produced.
		if (this.businessEntityVector == null
				|| this.businessEntityVector.isEmpty())
			throw new BindException(
					"The element 'businessEntity' must appear at least once.");
		else if (this.businessEntityVector != null) {
			List list = saveBusiness.getBusinessEntity();
			list.clear();

			for (int i = 0; i < this.businessEntityVector.size(); i++) {
				// Each element must be a BusinessEntity or the cast throws ClassCastException; the
				// order in the vector becomes the order in the list.
				list.add(((BusinessEntity) this.businessEntityVector.get(i))
						.getMarshallingObject());
			}
		}

		return saveBusiness;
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

	/**
	 * Recreates the vector if it was set to null, so adding still works after
	 * setBusinessEntityVector(null).
	 */
	public void addBusinessEntity(BusinessEntity businessEntity) {
		if (this.businessEntityVector == null)
			this.businessEntityVector = new Vector();

		this.businessEntityVector.add(businessEntity);
	}

	public Vector getBusinessEntityVector() {
		return this.businessEntityVector;
	}

	public void setBusinessEntityVector(Vector aValue) {
		this.businessEntityVector = aValue;
	}
}
