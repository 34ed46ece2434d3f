/*
 * Models an assertion that links a from key and a to key through a keyed reference, and converts
 * it to and from PublisherAssertionType. Unmarshalling wraps each non-null part in its own wrapper
 * object. Marshalling writes the two keys back as plain strings and delegates the keyed reference
 * to its own getMarshallingObject. An optional base Element can be kept alongside the bound object
 * and read back with getBaseElement.
 */
package jeus.uddi.v3.datatype.assertion;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.v3.datatype.FromKey;
import jeus.uddi.v3.datatype.KeyedReference;
import jeus.uddi.v3.datatype.ToKey;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.datatype.KeyedReferenceType;
import jeus.uddi.xmlbinding.v3.datatype.PublisherAssertionType;

import org.w3c.dom.Element;

public class PublisherAssertion extends AbstractRegistryObject {
	private FromKey fromKey;
	private ToKey toKey;
	private KeyedReference keyedReference;

	public PublisherAssertion() {
	}

	public PublisherAssertion(String fromKey, String toKey, KeyedReference keyedReference) {
		super();
		setFromKey(fromKey);
		setToKey(toKey);
		setKeyedReference(keyedReference);
	}

	public PublisherAssertion(Element base) throws BindException {
		construct(getUnmarshalledObject(base));
	}

	public PublisherAssertion(Object obj) {
		construct(obj);
	}

	/**
	 * Stores the source element before construct runs, so a caller that already holds both the
	 * bound object and its DOM element keeps the element with it.
	 */
	public PublisherAssertion(Object obj, Element base) {
		this.base = base;
		construct(obj);
	}

	private void construct(Object obj) {
		PublisherAssertionType m = (PublisherAssertionType) obj;

		// Each part is copied only when present, so a missing key or reference leaves the field
		// null instead of wrapping null.
		if (m.getFromKey() != null)
			setFromKey(new FromKey(m.getFromKey()));

		if (m.getToKey() != null)
			setToKey(new ToKey(m.getToKey()));

		if (m.getKeyedReference() != null)
			setKeyedReference(new KeyedReference(m.getKeyedReference()));
	}

	public Object getMarshallingObject() throws BindException {
		PublisherAssertionType m;
		try {
			m = getObjectFactory().createPublisherAssertion();
		} catch (JAXBException e) {
			throw new BindException(e);
		}

		// Null parts are skipped, so the binding object's matching fields stay at whatever the
		// object factory gives them.
		if (fromKey != null)
			m.setFromKey(fromKey.getValue());

		if (toKey != null)
			m.setToKey(toKey.getValue());

		if (keyedReference != null)
			m.setKeyedReference((KeyedReferenceType) keyedReference.getMarshallingObject());

		return m;
	}

	public Element getBaseElement() {
		return base;
	}

	public FromKey getFromKey() {
		return fromKey;
	}

	/**
	 * Gives the raw key string, or null when no from key is set, so callers need no null check on
	 * the wrapper.
	 */
	public String getFromKeyString() {
		if (fromKey == null)
			return null;
		return fromKey.getValue();
	}

	public void setFromKey(FromKey fromKey) {
		this.fromKey = fromKey;
	}

	/**
	 * Always builds a new FromKey, even for a null string, so the field becomes non-null and will
	 * be marshalled.
	 */
	public void setFromKey(String fromKeyString) {
		this.fromKey = new FromKey(fromKeyString);
	}

	public ToKey getToKey() {
		return toKey;
	}

	public String getToKeyString() {
		if (toKey == null)
			return null;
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
