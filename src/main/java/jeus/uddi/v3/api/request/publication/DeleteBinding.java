/*
 * Holds a delete_binding request: an optional auth token and the keys of the bindings to remove.
 * Inside the class, keys are BindingKey objects, while the generated DeleteBindingType holds plain
 * strings. construct wraps each incoming string, and getMarshallingObject unwraps each key with
 * getValue. The String-based accessors give callers the same conversion, and marshalling fails
 * while no key is present.
 */
package jeus.uddi.v3.api.request.publication;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.v3.datatype.AuthInfo;
import jeus.uddi.v3.datatype.BindingKey;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.datatype.DeleteBindingType;

import org.w3c.dom.Element;

public class DeleteBinding extends AbstractRegistryObject {
	private AuthInfo authInfo;
	/**
	 * Starts empty so construct and the add methods can append; every element must be a BindingKey
	 * for marshalling and getBindingKeyStrings to cast it.
	 */
	private Vector bindingKeyVector = new Vector();

	public DeleteBinding() {
		super();
	}

	/**
	 * A blank or null auth string is dropped by setAuthInfo(String); the vector is stored by
	 * reference, so later edits by the caller affect this request.
	 */
	public DeleteBinding(String authInfo, Vector bindingKeyVector) {
		super();
		setAuthInfo(authInfo);
		setBindingKeyVector(bindingKeyVector);
	}

	public DeleteBinding(Element element) throws BindException {
		super();
		construct(getUnmarshalledObject(element));
	}

	public DeleteBinding(Object jaxbElement) {
		super();
		construct(jaxbElement);
	}

	/**
	 * Fails with ClassCastException unless the argument is a DeleteBindingType; each listed key is
	 * cast to String and appended to the current vector.
	 */
	private void construct(Object jaxbElement) {
		DeleteBindingType deleteBinding = (DeleteBindingType) jaxbElement;

		if ((deleteBinding.getAuthInfo() != null)) {
			this.setAuthInfo(new AuthInfo(deleteBinding.getAuthInfo()));
		}
		List list = deleteBinding.getBindingKey();
		for (int i = 0; i < list.size(); i++) {
			this.bindingKeyVector.add(new BindingKey(
					(String) list.get(i)));
		}

	}

	public Object getMarshallingObject() throws BindException {
		DeleteBindingType deleteBinding = null;

		try {
			deleteBinding = getObjectFactory().createDeleteBinding();
		} catch (JAXBException jbe) {
			throw new BindException(jbe);
		}

		// The token is written only when both the wrapper and its value are non-null; otherwise
		// the request goes out without auth.
		if ((this.authInfo != null) && (this.authInfo.getValue() != null)) {
			deleteBinding.setAuthInfo(this.authInfo.getValue());
		}

		// A delete with no keys is rejected, so callers must add at least one key before
		// marshalling.
		if ((this.bindingKeyVector == null)
				|| (this.bindingKeyVector.isEmpty())) {
			throw new BindException(
					"The element 'bindingKey' must appear at least once.");
		}

		if (this.bindingKeyVector != null) {
			List list = deleteBinding.getBindingKey();
			// Clearing first leaves the output with exactly the stored keys, in order.
			list.clear();
			for (int i = 0; i < this.bindingKeyVector.size(); i++) {
				list.add(((BindingKey) (this.bindingKeyVector.get(i)))
						.getValue());
			}
		}

		return deleteBinding;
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
		// Ignores null and whitespace-only input instead of clearing the token, e.g. " " leaves
		// the previous authInfo in place.
		if ((authInfo != null) && (authInfo.trim().length() != 0))
			this.authInfo = new AuthInfo(authInfo);
	}

	public void addBindingKey(BindingKey bindingKey) {
		// Restores a vector removed by setBindingKeyVector(null) before adding.
		if (this.bindingKeyVector == null) {
			this.bindingKeyVector = new Vector();
		}
		this.bindingKeyVector.add(bindingKey);
	}

	/**
	 * Unlike addBindingKey, this expects the vector to be non-null; after
	 * setBindingKeyVector(null) it throws NullPointerException.
	 */
	public void addBindingKeyString(String bindingKeyString) {
		this.bindingKeyVector.add(new BindingKey(bindingKeyString));
	}

	public Vector getBindingKeyVector() {
		return bindingKeyVector;
	}

	/**
	 * Builds a separate Vector of key strings in the same order, so editing the result does not
	 * change this request.
	 */
	public Vector getBindingKeyStrings() {
		Vector returnValue = new Vector();
		for (int i = 0; i < this.bindingKeyVector.size(); i++) {
			returnValue.add(((BindingKey) (this.bindingKeyVector.get(i)))
					.getValue());
		}
		return returnValue;
	}

	public void setBindingKeyVector(Vector bindingKeyVector) {
		this.bindingKeyVector = bindingKeyVector;
	}

	/**
	 * Replaces the whole list rather than appending; the argument must be non-null and hold only
	 * Strings.
	 */
	public void setBindingKeyStrings(Vector bindingKeyStringVector) {
		this.bindingKeyVector = new Vector();
		for (int i = 0; i < bindingKeyStringVector.size(); i++) {
			this.bindingKeyVector.add(new BindingKey(
					(String) bindingKeyStringVector.get(i)));
		}
	}
}
