/*
 * Holds the parameters of a related-businesses search request and converts them to and from the
 * JAXB FindRelatedBusinessesType binding. Input arrives either as a DOM Element, which the
 * inherited getUnmarshalledObject turns into a binding object, or as that binding object directly.
 * construct then wraps each field that is present in its datatype class. Callers can change fields
 * through the accessors, and getMarshallingObject then builds a new binding object from the
 * current state. It leaves out non-positive counts and null values, and fails unless exactly one
 * of the three key fields carries a value.
 */
package jeus.uddi.v3.api.request.inquiry;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.v3.datatype.AuthInfo;
import jeus.uddi.v3.datatype.BusinessKey;
import jeus.uddi.v3.datatype.FindQualifiers;
import jeus.uddi.v3.datatype.FromKey;
import jeus.uddi.v3.datatype.KeyedReference;
import jeus.uddi.v3.datatype.ToKey;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.datatype.FindQualifiersType;
import jeus.uddi.xmlbinding.v3.datatype.FindRelatedBusinessesType;
import jeus.uddi.xmlbinding.v3.datatype.KeyedReferenceType;

import org.w3c.dom.Element;

public class FindRelatedBusinesses extends AbstractRegistryObject {
	/**
	 * Zero, the default, means no limit was set. getMarshallingObject writes maxRows only when it
	 * is positive, and listHead follows the same rule.
	 */
	private int maxRows;
	private int listHead;
	private AuthInfo authInfo;
	private FindQualifiers findQualifiers;
	private BusinessKey businessKey;
	private FromKey fromKey;
	private ToKey toKey;
	private KeyedReference keyedReference;

	public FindRelatedBusinesses() {
	}

	public FindRelatedBusinesses(Element base) throws BindException {
		// The inherited getUnmarshalledObject converts the Element first and may throw
		// BindException before any field is copied.
		construct(getUnmarshalledObject(base));
	}

	public FindRelatedBusinesses(Object object) {
		construct(object);
	}

	/**
	 * object must be a FindRelatedBusinessesType; any other type fails this cast with
	 * ClassCastException.
	 */
	private void construct(Object object) {
		FindRelatedBusinessesType findRelatedBusinesses = (FindRelatedBusinessesType) object;

		// Counts are copied unchanged, so a zero or negative value read here is dropped again when
		// marshalling.
		setMaxRows(findRelatedBusinesses.getMaxRows());
		setListHead(findRelatedBusinesses.getListHead());

		// Each optional part is wrapped only when present, so an absent element leaves its field
		// null rather than holding an empty wrapper.
		if (findRelatedBusinesses.getAuthInfo() != null) {
			setAuthInfo(new AuthInfo(findRelatedBusinesses.getAuthInfo()));
		}
		if (findRelatedBusinesses.getFindQualifiers() != null) {
			setFindQualifiers(new FindQualifiers(findRelatedBusinesses.getFindQualifiers()));
		}
		if (findRelatedBusinesses.getBusinessKey() != null) {
			setBusinessKey(new BusinessKey(findRelatedBusinesses.getBusinessKey()));
		}
		if (findRelatedBusinesses.getFromKey() != null) {
			setFromKey(new FromKey(findRelatedBusinesses.getFromKey()));
		}
		if (findRelatedBusinesses.getToKey() != null) {
			setToKey(new ToKey(findRelatedBusinesses.getToKey()));
		}
		if (findRelatedBusinesses.getKeyedReference() != null) {
			setKeyedReference(new KeyedReference(findRelatedBusinesses.getKeyedReference()));
		}

	}

	public Object getMarshallingObject() throws BindException {
		FindRelatedBusinessesType findRelatedBusinesses;

		try {
			// A new binding object is created on every call, so results of repeated marshalling
			// share no state.
			findRelatedBusinesses = getObjectFactory().createFindRelatedBusinesses();
		} catch (JAXBException ex) {
			throw new BindException(ex);
		}

		if (maxRows > 0) {
			findRelatedBusinesses.setMaxRows(maxRows);
		}
		if (listHead > 0) {
			findRelatedBusinesses.setListHead(listHead);
		}
		// An AuthInfo wrapper whose value is null is treated the same as no AuthInfo.
		if (authInfo != null && authInfo.getValue() != null) {
			findRelatedBusinesses.setAuthInfo(authInfo.getValue());
		}
		if (findQualifiers != null) {
			// The qualifiers wrapper marshals itself, and the result is cast to the binding type
			// that the setter expects.
			findRelatedBusinesses.setFindQualifiers((FindQualifiersType) findQualifiers.getMarshallingObject());
		}

		// This passes when exactly one of businessKey, fromKey and toKey holds a value. Otherwise
		// BindException is thrown and no object is returned. keyedReference is only written
		// after this check passes.
		int keyCount = (businessKey != null && businessKey.getValue() != null ? 1 : 0)
				+ (fromKey != null && fromKey.getValue() != null ? 1 : 0)
				+ (toKey != null && toKey.getValue() != null ? 1 : 0);
		if (keyCount == 1) {
			// These branches test the wrapper, not its value. So a wrapper holding null, which was
			// not counted above, still writes a null value here.
			if (businessKey != null) {
				findRelatedBusinesses.setBusinessKey(businessKey.getValue());
			}
			if (fromKey != null) {
				findRelatedBusinesses.setFromKey(fromKey.getValue());
			}
			if (toKey != null) {
				findRelatedBusinesses.setToKey(toKey.getValue());
			}
			if (keyedReference != null) {
				findRelatedBusinesses.setKeyedReference((KeyedReferenceType) keyedReference.getMarshallingObject());
			}
		} else {
			throw new BindException("There must be exactly one between the elements 'businessKey', 'fromKey', and 'toKey'.");
		}

		return findRelatedBusinesses;
	}

	public int getMaxRows() {
		return maxRows;
	}

	public void setMaxRows(int maxRows) {
		this.maxRows = maxRows;
	}

	public int getListHead() {
		return listHead;
	}

	public void setListHead(int listHead) {
		this.listHead = listHead;
	}

	public AuthInfo getAuthInfo() {
		return authInfo;
	}

	/**
	 * Returns null both when no AuthInfo is held and when the held one has a null value.
	 */
	public String getAuthInfoString() {
		if (authInfo == null) {
			return null;
		}
		return authInfo.getValue();
	}

	public void setAuthInfo(AuthInfo authInfo) {
		this.authInfo = authInfo;
	}

	/**
	 * Null, empty or whitespace-only strings are ignored and leave any earlier AuthInfo in place.
	 * For example, "  " trims to length 0 and changes nothing.
	 */
	public void setAuthInfo(String authInfo) {
		if (authInfo != null && authInfo.trim().length() != 0) {
			this.authInfo = new AuthInfo(authInfo);
		}
	}

	public FindQualifiers getFindQualifiers() {
		return findQualifiers;
	}

	public void setFindQualifiers(FindQualifiers findQualifiers) {
		this.findQualifiers = findQualifiers;
	}

	public BusinessKey getBusinessKey() {
		return businessKey;
	}

	public String getBusinessKeyString() {
		if (businessKey == null) {
			return null;
		}
		return businessKey.getValue();
	}

	public void setBusinessKey(BusinessKey businessKey) {
		this.businessKey = businessKey;
	}

	/**
	 * Unlike setAuthInfo(String), no check is made: any string, including null, replaces the
	 * current wrapper. The same holds for setFromKey(String) and setToKey(String).
	 */
	public void setBusinessKey(String businessKey) {
		this.businessKey = new BusinessKey(businessKey);
	}

	public FromKey getFromKey() {
		return fromKey;
	}

	public String getFromKeyString() {
		if (fromKey == null) {
			return null;
		}
		return fromKey.getValue();
	}

	public void setFromKey(FromKey fromKey) {
		this.fromKey = fromKey;
	}

	public void setFromKey(String fromKey) {
		this.fromKey = new FromKey(fromKey);
	}

	public ToKey getToKey() {
		return toKey;
	}

	public String getToKeyString() {
		if (toKey == null) {
			return null;
		}
		return toKey.getValue();
	}

	public void setToKey(ToKey toKey) {
		this.toKey = toKey;
	}

	public void setToKey(String toKey) {
		this.toKey = new ToKey(toKey);
	}

	public KeyedReference getKeyedReference() {
		return keyedReference;
	}

	public void setKeyedReference(KeyedReference keyedReference) {
		this.keyedReference = keyedReference;
	}
}
