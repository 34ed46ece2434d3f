package jeus.uddi.v2.datatype;

import javax.xml.bind.JAXBException;

import jeus.uddi.v2.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v2.datatype.KeyedReferenceType;

import org.w3c.dom.Element;

/**
 * The KeyedReference structure appears in various other Data Structures. It provides a name/value pair, where the name is a key identifying a specific taxonomy and the value is a specific code or name within the taxonomy's scope.
 */
public class KeyedReference extends AbstractRegistryObject {
	private String tModelKey;
	private String keyName;
	private String keyValue;

	public KeyedReference() {
	}
	
	/**
     * Creates a instance of KeyedReference with tModelKey, keyName, keyValue.
     * 
     * @param tModelKey	The optional tModelKey where the keyName and keyValue come from.
     * @param keyName	The optional name of the key.
     * @param keyValue	A required typeless value.
     */
	public KeyedReference(String tModelKey, String keyName, String keyValue) {
		setTModelKey(tModelKey);
		setKeyName(keyName);
		setKeyValue(keyValue);
	}
	
	public KeyedReference(Element base) throws BindException {
		super();
		Object obj = getUnmarshalledObject(base);
		construct(obj);
	}

	public KeyedReference(Object obj) {
		super();
		construct(obj);
	}

	/**
	 * Accepts only a KeyedReferenceType; any other object fails the cast with ClassCastException.
	 * All three fields are copied as given, nulls included.
	 */
	private void construct(Object obj) {
		KeyedReferenceType keyedReferenceT = (KeyedReferenceType) obj;
		setTModelKey(keyedReferenceT.getTModelKey());
		setKeyName(keyedReferenceT.getKeyName());
		setKeyValue(keyedReferenceT.getKeyValue());
	}

	/**
	 * Builds the binding object from the current fields. This call can change the object's own
	 * state, as noted below.
	 */
	public Object getMarshallingObject() throws BindException {
		KeyedReferenceType keyedReferenceT;
		try {
			keyedReferenceT = getObjectFactory().createKeyedReference();
		} catch (JAXBException e) {
			throw new BindException(e);
		}

		// A null tModelKey or keyName is written back to the field as an empty string. After one
		// marshal the getters return "" instead of null.
		if (tModelKey == null)
			tModelKey = "";
		keyedReferenceT.setTModelKey(tModelKey);

		if (keyName == null)
			keyName = "";
		keyedReferenceT.setKeyName(keyName);
		
		// keyValue gets no default, so marshalling fails until it is set.
		if (keyValue == null)
			throw new BindException("The attribute 'keyValue' is a required field.: 'keyValue' must not be null.");
		keyedReferenceT.setKeyValue(keyValue);
		
		return keyedReferenceT;
	}

	public String getTModelKey() {
		return tModelKey;
	}

	public void setTModelKey(String tModelKey) {
		this.tModelKey = tModelKey;
	}

	public String getKeyName() {
		return keyName;
	}

	public void setKeyName(String keyName) {
		this.keyName = keyName;
	}

	public String getKeyValue() {
		return keyValue;
	}

	public void setKeyValue(String keyValue) {
		this.keyValue = keyValue;
	}
}
