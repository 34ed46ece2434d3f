/*
 * Converts between this wrapper and the binding's PublisherAssertionType. construct reads the
 * binding into FromKey, ToKey and KeyedReference objects, and getMarshallingObject builds a new
 * binding object from them. Each part is optional on both paths: a null part is skipped, not read
 * or written.
 */
package jeus.uddi.v2.datatype.assertion;

import javax.xml.bind.JAXBException;

import jeus.uddi.v2.AbstractRegistryObject;
import jeus.uddi.v2.datatype.FromKey;
import jeus.uddi.v2.datatype.KeyedReference;
import jeus.uddi.v2.datatype.ToKey;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v2.datatype.KeyedReferenceType;
import jeus.uddi.xmlbinding.v2.datatype.PublisherAssertionType;

import org.w3c.dom.Element;

/**
 * Wraps one publisherAssertion binding object: the two business keys and the keyedReference that
 * names their relationship.
 */
public class PublisherAssertion extends AbstractRegistryObject {
	private FromKey fromKey;
	private ToKey toKey;
	private KeyedReference keyedReference;

	public PublisherAssertion() {
	}

	/**
	 * A null key string still creates a wrapper, for instance a ToKey holding null. That field is
	 * then non-null, so marshalling calls the binding's setter with a null value.
	 */
	public PublisherAssertion(String fromKey, String toKey, KeyedReference keyedReference) {
		setFromKey(fromKey);
		setToKey(toKey);
		setKeyedReference(keyedReference);
	}

	public PublisherAssertion(Element base) throws BindException {
		construct(getUnmarshalledObject(base));
	}

	public PublisherAssertion(Object object) {
		construct(object);
	}

	private void construct(Object object) {
		// The argument must be a PublisherAssertionType, or the cast throws; the key strings are
		// wrapped, and the keyedReference binding becomes a KeyedReference.
		PublisherAssertionType publisherAssertion = (PublisherAssertionType) object;
		if (publisherAssertion.getFromKey() != null) {
			setFromKey(publisherAssertion.getFromKey());
		}
		if (publisherAssertion.getToKey() != null) {
			setToKey(publisherAssertion.getToKey());
		}
		if (publisherAssertion.getKeyedReference() != null) {
			setKeyedReference(new KeyedReference(publisherAssertion.getKeyedReference()));
		}
	}

	public Object getMarshallingObject() throws BindException {
		PublisherAssertionType publisherAssertion;
		try {
			publisherAssertion = getObjectFactory().createPublisherAssertion();
		} catch (JAXBException e) {
			throw new BindException(e);
		}
		if (fromKey != null) {
			publisherAssertion.setFromKey(fromKey.getValue());
		}
		if (toKey != null) {
			publisherAssertion.setToKey(toKey.getValue());
		}
		if (keyedReference != null) {
			publisherAssertion.setKeyedReference((KeyedReferenceType) keyedReference.getMarshallingObject());
		}
		return publisherAssertion;
	}

	public FromKey getFromKey() {
		return fromKey;
	}

	/**
	 * Gives null both when no key is set and when the key holds null.
	 */
	public String getFromKeyString() {
		if (fromKey == null) {
			return null;
		}
		return fromKey.getValue();
	}

	public void setFromKey(FromKey fromKey) {
		this.fromKey = fromKey;
	}

	public void setFromKey(String fromKeyString) {
		this.fromKey = new FromKey(fromKeyString);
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

	public void setToKey(String toKeyString) {
		this.toKey = new ToKey(toKeyString);
	}

	public KeyedReference getKeyedReference() {
		return keyedReference;
	}

	public void setKeyedReference(KeyedReference keyedReference) {
		this.keyedReference = keyedReference;
	}
}
