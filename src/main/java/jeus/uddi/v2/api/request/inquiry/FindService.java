package jeus.uddi.v2.api.request.inquiry;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v2.AbstractRegistryObject;
import jeus.uddi.v2.datatype.CategoryBag;
import jeus.uddi.v2.datatype.FindQualifiers;
import jeus.uddi.v2.datatype.Name;
import jeus.uddi.v2.datatype.TModelBag;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v2.datatype.CategoryBagType;
import jeus.uddi.xmlbinding.v2.datatype.FindQualifiersType;
import jeus.uddi.xmlbinding.v2.datatype.FindServiceType;
import jeus.uddi.xmlbinding.v2.datatype.TModelBagType;

import org.w3c.dom.Element;

/**
 * The <code>FindService</code> class represents a FindService complex type.
 *
 * <pre>
 * &lt;complexType name="FindService">
 *   &lt;complexContent>
 *     &lt;extension base="{urn:uddi-org:api_v2}requestType">
 *       &lt;sequence>
 *         &lt;element ref="{urn:uddi-org:api_v2}findQualifiers" minOccurs="0"/>
 *         &lt;element ref="{urn:uddi-org:api_v2}name" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{urn:uddi-org:api_v2}categoryBag" minOccurs="0"/>
 *         &lt;element ref="{urn:uddi-org:api_v2}tModelBag" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="maxRows" type="{http://www.w3.org/2001/XMLSchema}int" />
 *       &lt;attribute name="businessKey" type="{urn:uddi-org:api_v2}businessKey" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
public class FindService extends AbstractRegistryObject {
	// attributes
	private int maxRows;
	private String businessKey;

	// elements
	private FindQualifiers findQualifiers;
	private Vector nameVector = new Vector();
	private CategoryBag categoryBag;
	private TModelBag tModelBag;

	public FindService() {
	}

	/**
	 * Sets only businessKey. maxRows and the optional elements stay unset.
	 */
	public FindService(String businessKey) {
		setBusinessKey(businessKey);
	}

	public FindService(Element element) throws BindException {
		construct(getUnmarshalledObject(element));
	}

	public FindService(Object unmarshalledObject) {
		construct(unmarshalledObject);
	}

	/**
	 * Copies both attributes and wraps each child element that is present. The object must be a
	 * FindServiceType.
	 */
	private void construct(Object object) {
		FindServiceType findService = (FindServiceType) object;

		// attributes
		setMaxRows(findService.getMaxRows());
		// Called unconditionally, so a missing attribute sets businessKey to null.
		setBusinessKey(findService.getBusinessKey());

		// elements
		if (findService.getFindQualifiers() != null) {
			setFindQualifiers(new FindQualifiers(findService.getFindQualifiers()));
		}
		// Names are appended in their unmarshalled order to nameVector, which is empty when this
		// runs from a constructor.
		List list = findService.getName();
		for (int i = 0; i < list.size(); i++) {
			nameVector.add(new Name(list.get(i)));
		}

		if (findService.getCategoryBag() != null) {
			setCategoryBag(new CategoryBag(findService.getCategoryBag()));
		}
		if (findService.getTModelBag() != null) {
			setTModelBag(new TModelBag(findService.getTModelBag()));
		}
	}

	public Object getMarshallingObject() throws BindException {
		FindServiceType findService;
		try {
			findService = getObjectFactory().createFindService();
		} catch (JAXBException ex) {
			throw new BindException(ex);
		}

		// attributes
		findService.setGeneric(GENERIC);
		// A maxRows of zero or below, including the default 0, leaves the attribute out of the
		// request.
		if (maxRows > 0) {
			findService.setMaxRows(maxRows);
		}
		// businessKey is optional, so it is copied as is, null included, with no check.
		findService.setBusinessKey(businessKey);

		// elements
		if (findQualifiers != null) {
			findService.setFindQualifiers((FindQualifiersType) findQualifiers.getMarshallingObject());
		}
		// A null nameVector yields no name elements. Every entry must be a Name, or the cast
		// throws ClassCastException.
		if (nameVector != null) {
			List list = findService.getName();
			// Clearing first makes the output hold exactly the vector's names, in order.
			list.clear();

			for (int i = 0; i < nameVector.size(); i++) {
				list.add(((Name) nameVector.get(i)).getMarshallingObject());
			}
		}

		if (categoryBag != null) {
			findService.setCategoryBag((CategoryBagType) categoryBag.getMarshallingObject());
		}
		if (tModelBag != null) {
			findService.setTModelBag((TModelBagType) tModelBag.getMarshallingObject());
		}

		return findService;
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
	 * Gets the value of the businessKey property.
	 *
	 * @return possible object is
	 * {@link String }
	 */
	public String getBusinessKey() {
		return businessKey;
	}

	/**
	 * Sets the value of the businessKey property.
	 *
	 * @param value allowed object is
	 *              {@link String }
	 */
	public void setBusinessKey(String value) {
		businessKey = value;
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
	 * Appends to the live vector, creating it first if setNameVector(null) left it null.
	 * Duplicates are added as given.
	 */
	public void addName(Name name) {
		if (nameVector == null) {
			nameVector = new Vector();
		}
		nameVector.add(name);
	}

	/**
	 * Gets the value of the nameVector property.
	 *
	 * @return possible object is
	 * {@link Name }
	 */
	public Vector getNameVector() {
		// Returns the live vector, so changes made through it appear in the next marshal.
		return nameVector;
	}

	/**
	 * Sets the value of the nameVector property.
	 *
	 * @param vector allowed object is
	 *               {@link Name }
	 */
	public void setNameVector(Vector vector) {
		// Keeps the caller's vector by reference. Null is allowed and marshals as no names.
		nameVector = vector;
	}

	/**
	 * Gets the value of the categoryBag property.
	 *
	 * @return possible object is
	 * {@link CategoryBag }
	 */
	public CategoryBag getCategoryBag() {
		return categoryBag;
	}

	/**
	 * Sets the value of the categoryBag property.
	 *
	 * @param value allowed object is
	 *              {@link CategoryBag }
	 */
	public void setCategoryBag(CategoryBag value) {
		categoryBag = value;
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
	 * @param bag allowed object is
	 *            {@link TModelBag }
	 */
	public void setTModelBag(TModelBag bag) {
		tModelBag = bag;
	}
}
