package jeus.uddi.v2.api.request.inquiry;

import javax.xml.bind.JAXBException;

import jeus.uddi.v2.AbstractRegistryObject;
import jeus.uddi.v2.datatype.FindQualifiers;
import jeus.uddi.v2.datatype.TModelBag;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v2.datatype.FindBindingType;
import jeus.uddi.xmlbinding.v2.datatype.FindQualifiersType;
import jeus.uddi.xmlbinding.v2.datatype.TModelBagType;

import org.w3c.dom.Element;

/**
 * The <code>FindBinding</code> class represents a FindBinding complex type.
 *
 * <pre>
 * &lt;complexType name="FindBinding">
 *   &lt;complexContent>
 *     &lt;extension base="{urn:uddi-org:api_v2}requestType">
 *       &lt;sequence>
 *         &lt;element ref="{urn:uddi-org:api_v2}findQualifiers" minOccurs="0"/>
 *         &lt;element ref="{urn:uddi-org:api_v2}tModelBag"/>
 *       &lt;/sequence>
 *       &lt;attribute name="maxRows" type="{http://www.w3.org/2001/XMLSchema}int" />
 *       &lt;attribute name="serviceKey" use="required" type="{urn:uddi-org:api_v2}serviceKey" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
public class FindBinding extends AbstractRegistryObject {
	// attributes
	private int maxRows;
	private String serviceKey;

	// elements
	private FindQualifiers findQualifiers;
	private TModelBag tModelBag;

	public FindBinding() {
	}

	/**
	 * Sets the two values that getMarshallingObject requires. maxRows and findQualifiers stay
	 * unset.
	 */
	public FindBinding(String serviceKey, TModelBag tModelBag) {
		setServiceKey(serviceKey);
		setTModelBag(tModelBag);
	}

	public FindBinding(Element element) throws BindException {
		construct(getUnmarshalledObject(element));
	}

	public FindBinding(Object unmarshalledObject) {
		construct(unmarshalledObject);
	}

	/**
	 * Copies both attributes as given and wraps each child element that is present. A missing
	 * findQualifiers or tModelBag leaves that field null, and a missing tModelBag is then rejected
	 * when marshalling. The object must be a FindBindingType.
	 */
	private void construct(Object object) {
		FindBindingType findBinding = (FindBindingType) object;

		// attributes
		setMaxRows(findBinding.getMaxRows());
		setServiceKey(findBinding.getServiceKey());

		// elements
		if (findBinding.getFindQualifiers() != null) {
			setFindQualifiers(new FindQualifiers(findBinding.getFindQualifiers()));
		}
		if (findBinding.getTModelBag() != null) {
			setTModelBag(new TModelBag(findBinding.getTModelBag()));
		}
	}

	/**
	 * Throws BindException when serviceKey or tModelBag is null, because the schema requires both.
	 * findQualifiers is optional.
	 */
	public Object getMarshallingObject() throws BindException {
		FindBindingType findBinding;
		try {
			findBinding = getObjectFactory().createFindBinding();
		} catch (JAXBException ex) {
			throw new BindException(ex);
		}

		// attributes
		findBinding.setGeneric(GENERIC);
		// A maxRows of zero or below, including the default 0, leaves the attribute out of the
		// request.
		if (maxRows > 0) {
			findBinding.setMaxRows(maxRows);
		}
		// Attributes are checked before elements, so a null serviceKey is reported even when
		// tModelBag is also null.
		if (serviceKey != null) {
			findBinding.setServiceKey(serviceKey);
		} else {
			throw new BindException("Attribute 'serviceKey' is a required field.: 'serviceKey' must not be null.");
		}

		// elements
		if (findQualifiers != null) {
			findBinding.setFindQualifiers((FindQualifiersType) findQualifiers.getMarshallingObject());
		}
		if (tModelBag != null) {
			findBinding.setTModelBag((TModelBagType) tModelBag.getMarshallingObject());
		} else {
			throw new BindException("The element 'tModelBag' is a required field.: 'tModelBag' must not be null.");
		}

		return findBinding;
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
	 * Gets the value of the serviceKey property.
	 *
	 * @return possible object is
	 * {@link String }
	 */
	public String getServiceKey() {
		return serviceKey;
	}

	/**
	 * Sets the value of the serviceKey property.
	 *
	 * @param value allowed object is
	 *              {@link String }
	 */
	public void setServiceKey(String value) {
		serviceKey = value;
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
	 * Gets the value of the tModelBag property.
	 *
	 * @return possible object is
	 * {@link TModelBag }
	 */
	public TModelBag getTModelBag() {
		return tModelBag;
	}

	/**
	 * Sets the value of the tModelBag property.
	 *
	 * @param value allowed object is
	 *              {@link TModelBag }
	 */
	public void setTModelBag(TModelBag value) {
		tModelBag = value;
	}
}
