/*
 * Holds a binding-detail lookup request and converts it to and from the JAXB GetBindingDetailType
 * binding. The request is an optional AuthInfo plus a list of binding keys. construct reads a
 * binding object, given directly or unmarshalled from a DOM Element, and wraps each key string in
 * a BindingKey. getMarshallingObject writes the key values back, in order, into a new binding
 * object. It throws BindException when the key list is null or empty. Paired accessors let callers
 * handle keys either as BindingKey wrappers or as plain strings.
 */
package jeus.uddi.v3.api.request.inquiry;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.v3.datatype.AuthInfo;
import jeus.uddi.v3.datatype.BindingKey;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.datatype.GetBindingDetailType;

import org.w3c.dom.Element;

public class GetBindingDetail extends AbstractRegistryObject {
	private AuthInfo authInfo;
	/**
	 * Holds BindingKey objects only, because marshalling and getBindingKeyStrings cast each
	 * element.
	 */
	private Vector bindingKeyVector = new Vector();

	public GetBindingDetail() {
	}

	public GetBindingDetail(Vector bindingKeyVector) {
		setBindingKeyVector(bindingKeyVector);
	}

	public GetBindingDetail(Element base) throws BindException {
		construct(getUnmarshalledObject(base));
	}

	public GetBindingDetail(Object object) {
		construct(object);
	}

	private void construct(Object object) {
		GetBindingDetailType getBindingDetail = (GetBindingDetailType) object;
		if (getBindingDetail.getAuthInfo() != null) {
			setAuthInfo(new AuthInfo(getBindingDetail.getAuthInfo()));
		}
		List list = getBindingDetail.getBindingKey();
		for (int i = 0; i < list.size(); i++) {
			// Each binding list element is cast to String and appended after any keys already
			// present.
			bindingKeyVector.add(new BindingKey((String) list.get(i)));
		}
	}

	public Object getMarshallingObject() throws BindException {
		GetBindingDetailType getBindingDetail;
		try {
			getBindingDetail = getObjectFactory().createGetBindingDetail();
		} catch (JAXBException ex) {
			throw new BindException(ex);
		}
		if (authInfo != null && authInfo.getValue() != null) {
			getBindingDetail.setAuthInfo(authInfo.getValue());
		}
		// A null or empty key list fails here and nothing is returned. For example, a request made
		// with the no-argument constructor and no added keys throws BindException.
		if (bindingKeyVector != null && !bindingKeyVector.isEmpty()) {
			if (bindingKeyVector != null) {
				List list = getBindingDetail.getBindingKey();
				list.clear();
				for (int i = 0; i < bindingKeyVector.size(); i++) {
					// Only the string value of each key is written, in Vector order.
					list.add(((BindingKey) bindingKeyVector.get(i)).getValue());
				}
			}
		} else {
			throw new BindException("The element 'bindingKey' must appear at least once.");
		}
		return getBindingDetail;
	}

	public AuthInfo getAuthInfo() {
		return authInfo;
	}

	public String getAuthInfoString() {
		if (authInfo == null) {
			return null;
		}
		return authInfo.getValue();
	}

	public void setAuthInfo(AuthInfo authInfo) {
		this.authInfo = authInfo;
	}

	public void setAuthInfo(String authInfo) {
		if (authInfo != null && authInfo.trim().length() != 0) {
			this.authInfo = new AuthInfo(authInfo);
		}
	}

	public void addBindingKey(BindingKey bindingKey) {
		if (bindingKeyVector == null) {
			bindingKeyVector = new Vector();
		}
		bindingKeyVector.add(bindingKey);
	}

	public void addBindingKeyString(String bindingKey) {
		// Wraps the string in a new BindingKey and appends it, so insertion order is kept for
		// marshalling.
		bindingKeyVector.add(new BindingKey(bindingKey));
	}

	public Vector getBindingKeyVector() {
		return bindingKeyVector;
	}

	public Vector getBindingKeyStrings() {
		// Builds a new Vector of key values, so changes to the result do not alter this request.
		Vector strings = new Vector();
		for (int i = 0; i < bindingKeyVector.size(); i++) {
			strings.add(((BindingKey) bindingKeyVector.get(i)).getValue());
		}
		return strings;
	}

	public void setBindingKeyVector(Vector bindingKeyVector) {
		this.bindingKeyVector = bindingKeyVector;
	}

	public void setBindingKeyStrings(Vector strings) {
		// Replaces the whole list with new BindingKey wrappers; each element of strings must be a
		// String.
		bindingKeyVector = new Vector();
		for (int i = 0; i < strings.size(); i++) {
			bindingKeyVector.add(new BindingKey((String) strings.get(i)));
		}
	}
}
