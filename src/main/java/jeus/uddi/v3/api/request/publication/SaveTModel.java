/*
 * Gathers an auth token and one or more TModel objects for a save-tModel request, and maps them to
 * and from SaveTModelType. construct, reached from the Element and Object constructors, wraps each
 * bound item as a TModel. getMarshallingObject builds a new JAXB object through the inherited
 * factory, turns each TModel back into its marshalling object, and refuses an empty set.
 */
package jeus.uddi.v3.api.request.publication;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.v3.datatype.AuthInfo;
import jeus.uddi.v3.datatype.tmodel.TModel;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.datatype.SaveTModelType;

import org.w3c.dom.Element;

public class SaveTModel extends AbstractRegistryObject {

	private AuthInfo authInfo;
	/**
	 * Initialized when the object is created so construct can append without a null check;
	 * setTModelVector can still replace it with null.
	 */
	private Vector tModelVector = new Vector();

	public SaveTModel() {
	}

	public SaveTModel(String authInfo, Vector tModelVector) {
		this.setAuthInfo(authInfo);
		this.setTModelVector(tModelVector);
	}

	public SaveTModel(Element base) throws BindException {
		this.construct(getUnmarshalledObject(base));
	}

	public SaveTModel(Object object) {
		this.construct(object);
	}

	private void construct(Object object) {
		SaveTModelType saveTModel = (SaveTModelType) object;

		if (saveTModel.getAuthInfo() != null)
			this.setAuthInfo(new AuthInfo(saveTModel.getAuthInfo()));

		List list = saveTModel.getTModel();
		for (int i = 0; i < list.size(); i++) {
			this.tModelVector.add(new TModel(list.get(i)));
		}
	}

	public Object getMarshallingObject() throws BindException {
		SaveTModelType saveTModel;

		try {
			saveTModel = getObjectFactory().createSaveTModel();
		} catch (JAXBException ex) {
			throw new BindException(ex);
		}

		if (this.authInfo != null && this.authInfo.getValue() != null)
			saveTModel.setAuthInfo(this.authInfo.getValue());

		// Zero tModels, whether from a null or an empty vector, throws BindException before
		// anything is added.
		if (this.tModelVector == null || this.tModelVector.isEmpty())
			throw new BindException(
					"The element 'tModel' must appear at least once.");
		else if (this.tModelVector != null) {
			List list = saveTModel.getTModel();
			list.clear();

			for (int i = 0; i < this.tModelVector.size(); i++) {
				// Elements are cast to TModel, so an element of any other type in the vector
				// throws ClassCastException.
				list.add(((TModel) this.tModelVector.get(i))
						.getMarshallingObject());
			}
		}

		return saveTModel;
	}

	public AuthInfo getAuthInfo() {
		return this.authInfo;
	}

	public String getAuthInfoString() {
		return (this.authInfo == null ? null : this.authInfo.getValue());
	}

	public void setAuthInfo(AuthInfo aValue) {
		this.authInfo = aValue;
	}

	public void setAuthInfo(String aValue) {
		if (aValue != null && aValue.trim().length() != 0)
			this.authInfo = new AuthInfo(aValue);
	}

	/**
	 * Recreates the vector if null was set, then appends; duplicates are kept.
	 */
	public void addTModel(TModel tModel) {
		if (this.tModelVector == null)
			this.tModelVector = new Vector();

		this.tModelVector.add(tModel);
	}

	public Vector getTModelVector() {
		return this.tModelVector;
	}

	public void setTModelVector(Vector aValue) {
		this.tModelVector = aValue;
	}
}
