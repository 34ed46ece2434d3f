package jeus.uddi.v2.api.request.inquiry;

import javax.xml.bind.JAXBException;

import jeus.uddi.v2.AbstractRegistryObject;
import jeus.uddi.v2.datatype.BusinessKey;
import jeus.uddi.v2.datatype.FindQualifiers;
import jeus.uddi.v2.datatype.KeyedReference;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v2.datatype.FindQualifiersType;
import jeus.uddi.xmlbinding.v2.datatype.FindRelatedBusinessesType;
import jeus.uddi.xmlbinding.v2.datatype.KeyedReferenceType;

import org.w3c.dom.Element;

/**
 * The <code>FindRelatedBusinesses</code> class represents a FindRelatedBusinesses complex type.
 *
 * <pre>
 * &lt;complexType name="FindRelatedBusinesses">
 *   &lt;complexContent>
 *     &lt;extension base="{urn:uddi-org:api_v2}requestType">
 *       &lt;sequence>
 *         &lt;element ref="{urn:uddi-org:api_v2}findQualifiers" minOccurs="0"/>
 *         &lt;element ref="{urn:uddi-org:api_v2}businessKey"/>
 *         &lt;element ref="{urn:uddi-org:api_v2}keyedReference" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="maxRows" type="{http://www.w3.org/2001/XMLSchema}int" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
public class FindRelatedBusinesses extends AbstractRegistryObject {
	// attributes
	private int maxRows;

	// elements
	private FindQualifiers findQualifiers;
	private BusinessKey businessKey;
	private KeyedReference keyedReference;

	public FindRelatedBusinesses() {
	}

	/**
	 * Wraps the string in a BusinessKey. maxRows and the optional elements stay unset.
	 */
	public FindRelatedBusinesses(String businessKey) {
		setBusinessKey(businessKey);
	}

	public FindRelatedBusinesses(Element element) throws BindException {
		construct(getUnmarshalledObject(element));
	}

	public FindRelatedBusinesses(Object unmarshalledObject) {
		construct(unmarshalledObject);
	}

	/**
	 * Copies maxRows and wraps each child element that is present. The object must be a
	 * FindRelatedBusinessesType.
	 */
	private void construct(Object object) {
		FindRelatedBusinessesType findRelatedBusinesses = (FindRelatedBusinessesType) object;

		// attributes
		setMaxRows(findRelatedBusinesses.getMaxRows());

		// elements
		if (findRelatedBusinesses.getFindQualifiers() != null) {
			setFindQualifiers(new FindQualifiers(findRelatedBusinesses.getFindQualifiers()));
		}
		// A missing businessKey leaves the field null, and getMarshallingObject then rejects it.
		if (findRelatedBusinesses.getBusinessKey() != null) {
			setBusinessKey(new BusinessKey(findRelatedBusinesses.getBusinessKey()));
		}
		if (findRelatedBusinesses.getKeyedReference() != null) {
			setKeyedReference(new KeyedReference(findRelatedBusinesses.getKeyedReference()));
		}
	}

	public Object getMarshallingObject() throws BindException {
		FindRelatedBusinessesType findRelatedBusinesses;
		try {
			findRelatedBusinesses = getObjectFactory().createFindRelatedBusinesses();
		} catch (JAXBException ex) {
			throw new BindException(ex);
		}

		// attributes
		findRelatedBusinesses.setGeneric(GENERIC);
		// A maxRows of zero or below, including the default 0, leaves the attribute out of the
		// request.
		if (maxRows > 0) {
			findRelatedBusinesses.setMaxRows(maxRows);
		}

		// elements
		if (findQualifiers != null) {
			findRelatedBusinesses.setFindQualifiers((FindQualifiersType) findQualifiers.getMarshallingObject());
		}
		// businessKey is required. A BusinessKey holding a null value is rejected the same way as
		// a null field, and only its string value goes into the binding object.
		if (businessKey != null && businessKey.getValue() != null) {
			findRelatedBusinesses.setBusinessKey(businessKey.getValue());
		} else {
			throw new BindException("The element 'businessKey' is a required field.: 'businessKey' must not be null.");
		}
		if (keyedReference != null) {
			findRelatedBusinesses.setKeyedReference((KeyedReferenceType) keyedReference.getMarshallingObject());
		}

		return findRelatedBusinesses;
	}

	/**
	 * Gets the value of the maxRows property.
	 */
	public int getMaxRows() {
		return maxRows;
	}

	/**
	 * Sets the value of the maxRows property.
	 */
	public void setMaxRows(int value) {
		maxRows = value;
	}

	/**
	 * Gets the value of the findQualifiers property.
	 *
	 * @return possible object is
	 * {@link FindQualifiers }
	 */
	public FindQualifiers getFindQualifiers() {
		return findQualifiers;
	}

	/**
	 * Sets the value of the findQualifiers property.
	 *
	 * @param value allowed object is
	 *              {@link FindQualifiers }
	 */
	public void setFindQualifiers(FindQualifiers value) {
		findQualifiers = value;
	}

	/**
	 * Gets the value of the businessKey property.
	 *
	 * @return possible object is
	 * {@link BusinessKey }
	 */
	public BusinessKey getBusinessKey() {
		return businessKey;
	}

	/**
	 * Returns null both when no key is set and when the key holds no value.
	 */
	public String getBusinessKeyString() {
		if (businessKey == null) {
			return null;
		}
		return businessKey.getValue();
	}

	/**
	 * Sets the value of the businessKey property.
	 *
	 * @param value allowed object is
	 *              {@link BusinessKey }
	 */
	public void setBusinessKey(BusinessKey value) {
		businessKey = value;
	}

	/**
	 * Always creates a new BusinessKey, even for null. A null string still fails at marshal time.
	 */
	public void setBusinessKey(String value) {
		businessKey = new BusinessKey(value);
	}

	/**
	 * Gets the value of the keyedReference property.
	 *
	 * @return possible object is
	 * {@link KeyedReference }
	 */
	public KeyedReference getKeyedReference() {
		return keyedReference;
	}

	/**
	 * Sets the value of the keyedReference property.
	 *
	 * @param value allowed object is
	 *              {@link KeyedReference }
	 */
	public void setKeyedReference(KeyedReference value) {
		keyedReference = value;
	}
}
