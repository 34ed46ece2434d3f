/*
 * Holds a delete_tModel request: an optional auth token and the tModel keys to remove. The request
 * is converted to and from the generated DeleteTModelType. TModelKey wrappers are kept internally
 * and exchanged as strings with the JAXB layer, wrapped in construct and unwrapped in
 * getMarshallingObject. Marshalling throws BindException when no key is held.
 */
package jeus.uddi.v3.api.request.publication;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.v3.datatype.AuthInfo;
import jeus.uddi.v3.datatype.TModelKey;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.datatype.DeleteTModelType;

import org.w3c.dom.Element;

public class DeleteTModel extends AbstractRegistryObject {
	private AuthInfo authInfo;
	/**
	 * Starts empty for appending; every element must be a TModelKey, since marshalling and
	 * getTModelKeyStrings cast each one.
	 */
	private Vector tModelKeyVector = new Vector();

	public DeleteTModel() {
		super();
	}

	/**
	 * Null or blank auth text is dropped by setAuthInfo(String); the key vector is kept by
	 * reference, so the caller's later edits affect this request.
	 */
	public DeleteTModel(String authInfo, Vector tModelKeyVector) {
		super();
		setAuthInfo(authInfo);
		setTModelKeyVector(tModelKeyVector);
	}

	public DeleteTModel(Element element) throws BindException {
		super();
		construct(getUnmarshalledObject(element));
	}

	/**
	 * Needs a DeleteTModelType, or construct throws ClassCastException.
	 */
	public DeleteTModel(Object jaxbElement) {
		super();
		construct(jaxbElement);
	}

	/**
	 * Each key entry is cast to String, wrapped, and appended after any keys already present.
	 */
	private void construct(Object jaxbElement) {
		DeleteTModelType deleteTModel = (DeleteTModelType) jaxbElement;

		if ((deleteTModel.getAuthInfo() != null)) {
			this.setAuthInfo(new AuthInfo(deleteTModel.getAuthInfo()));
		}
		List list = deleteTModel.getTModelKey();
		for (int i = 0; i < list.size(); i++) {
			this.tModelKeyVector.add(new TModelKey((String) list.get(i)));
		}

	}

	public Object getMarshallingObject() throws BindException {
		DeleteTModelType deleteTModel = null;

		// A factory JAXBException is rethrown as BindException, matching the method's declared
		// exception.
		try {
			deleteTModel = getObjectFactory().createDeleteTModel();
		} catch (JAXBException jbe) {
			throw new BindException(jbe);
		}

		if ((this.authInfo != null) && (this.authInfo.getValue() != null)) {
			deleteTModel.setAuthInfo(this.authInfo.getValue());
		}

		// A delete with zero tModelKey entries is rejected before the output list is filled.
		if ((this.tModelKeyVector == null) || (this.tModelKeyVector.isEmpty())) {
			throw new BindException(
					"The element 'tModelKey' must appear at least once.");
		}

		if (this.tModelKeyVector != null) {
			List list = deleteTModel.getTModelKey();
			// Clearing makes the marshalled keys exactly the stored keys, in stored order.
			list.clear();
			for (int i = 0; i < this.tModelKeyVector.size(); i++) {
				list.add(((TModelKey) (this.tModelKeyVector.get(i))).getValue());
			}
		}

		return deleteTModel;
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
		// A whitespace-only token such as " " trims to empty and is ignored, keeping the current
		// authInfo.
		if ((authInfo != null) && (authInfo.trim().length() != 0))
			this.authInfo = new AuthInfo(authInfo);
	}

	public void addTModelKey(TModelKey tModelKey) {
		// Replaces a vector that setTModelKeyVector(null) removed.
		if (this.tModelKeyVector == null) {
			this.tModelKeyVector = new Vector();
		}
		this.tModelKeyVector.add(tModelKey);
	}

	/**
	 * Throws NullPointerException if the vector was set to null, because, unlike addTModelKey, it
	 * does not recreate it.
	 */
	public void addTModelKeyString(String tModelKeyString) {
		this.tModelKeyVector.add(new TModelKey(tModelKeyString));
	}

	public Vector getTModelKeyVector() {
		return tModelKeyVector;
	}

	/**
	 * Returns a separate Vector of key strings, in the same order as the stored keys.
	 */
	public Vector getTModelKeyStrings() {
		Vector returnValue = new Vector();
		for (int i = 0; i < this.tModelKeyVector.size(); i++) {
			returnValue.add(((TModelKey) (this.tModelKeyVector.get(i)))
					.getValue());
		}
		return returnValue;
	}

	public void setTModelKeyVector(Vector tModelKeyVector) {
		this.tModelKeyVector = tModelKeyVector;
	}

	/**
	 * Discards the current keys before wrapping each string; a null argument throws
	 * NullPointerException.
	 */
	public void setTModelKeyStrings(Vector tModelKeyStringVector) {
		this.tModelKeyVector = new Vector();
		for (int i = 0; i < tModelKeyStringVector.size(); i++) {
			this.tModelKeyVector.add(new TModelKey(
					(String) tModelKeyStringVector.get(i)));
		}
	}
}
