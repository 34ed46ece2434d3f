package jeus.uddi.v2.api.request.inquiry;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v2.AbstractRegistryObject;
import jeus.uddi.v2.datatype.CategoryBag;
import jeus.uddi.v2.datatype.DiscoveryURLs;
import jeus.uddi.v2.datatype.FindQualifiers;
import jeus.uddi.v2.datatype.IdentifierBag;
import jeus.uddi.v2.datatype.Name;
import jeus.uddi.v2.datatype.TModelBag;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v2.datatype.CategoryBagType;
import jeus.uddi.xmlbinding.v2.datatype.DiscoveryURLsType;
import jeus.uddi.xmlbinding.v2.datatype.FindBusinessType;
import jeus.uddi.xmlbinding.v2.datatype.FindQualifiersType;
import jeus.uddi.xmlbinding.v2.datatype.IdentifierBagType;
import jeus.uddi.xmlbinding.v2.datatype.TModelBagType;

import org.w3c.dom.Element;

/**
 * The <code>FindBusiness</code> class represents a FindBusiness complex type.
 *
 * <pre>
 * &lt;complexType name="FindBusiness">
 *   &lt;complexContent>
 *     &lt;extension base="{urn:uddi-org:api_v2}requestType">
 *       &lt;sequence>
 *         &lt;element ref="{urn:uddi-org:api_v2}findQualifiers" minOccurs="0"/>
 *         &lt;element ref="{urn:uddi-org:api_v2}name" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{urn:uddi-org:api_v2}identifierBag" minOccurs="0"/>
 *         &lt;element ref="{urn:uddi-org:api_v2}categoryBag" minOccurs="0"/>
 *         &lt;element ref="{urn:uddi-org:api_v2}tModelBag" minOccurs="0"/>
 *         &lt;element ref="{urn:uddi-org:api_v2}discoveryURLs" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="maxRows" type="{http://www.w3.org/2001/XMLSchema}int" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
public class FindBusiness extends AbstractRegistryObject {
	// attributes
	private int maxRows;

	// elements
	private FindQualifiers findQualifiers;
	/**
	 * Starts empty rather than null. addName still creates a new vector if setNameVector(null) was
	 * called.
	 */
	private Vector nameVector = new Vector();
	private IdentifierBag identifierBag;
	private CategoryBag categoryBag;
	private TModelBag tModelBag;
	private DiscoveryURLs discoveryURLs;

	public FindBusiness() {
	}

	public FindBusiness(Element element) throws BindException {
		construct(getUnmarshalledObject(element));
	}

	public FindBusiness(Object unmarshalledObject) {
		construct(unmarshalledObject);
	}

	/**
	 * Copies maxRows and wraps each child element that is present. Missing optional children leave
	 * their fields null. The object must be a FindBusinessType.
	 */
	private void construct(Object object) {
		FindBusinessType findBusiness = (FindBusinessType) object;

		// attributes
		setMaxRows(findBusiness.getMaxRows());

		// elements
		if (findBusiness.getFindQualifiers() != null) {
			setFindQualifiers(new FindQualifiers(findBusiness.getFindQualifiers()));
		}

		// Names are appended in their unmarshalled order to nameVector, which is empty when this
		// runs from a constructor.
		List list = findBusiness.getName();
		for (int i = 0; i < list.size(); i++) {
			nameVector.add(new Name(list.get(i)));
		}

		if (findBusiness.getIdentifierBag() != null) {
			setIdentifierBag(new IdentifierBag(findBusiness.getIdentifierBag()));
		}
		if (findBusiness.getCategoryBag() != null) {
			setCategoryBag(new CategoryBag(findBusiness.getCategoryBag()));
		}
		if (findBusiness.getTModelBag() != null) {
			setTModelBag(new TModelBag(findBusiness.getTModelBag()));
		}
		if (findBusiness.getDiscoveryURLs() != null) {
			setDiscoveryURLs(new DiscoveryURLs(findBusiness.getDiscoveryURLs()));
		}
	}

	/**
	 * Every child element is optional here, so nothing is checked, and a request with no criteria
	 * marshals without error.
	 */
	public Object getMarshallingObject()
			throws BindException {
		FindBusinessType findBusiness;
		try {
			findBusiness = getObjectFactory().createFindBusiness();
		} catch (JAXBException ex) {
			throw new BindException(ex);
		}

		// attributes
		findBusiness.setGeneric(GENERIC);
		// A maxRows of zero or below, including the default 0, leaves the attribute out of the
		// request.
		if (maxRows > 0) {
			findBusiness.setMaxRows(maxRows);
		}

		// elements
		if (findQualifiers != null) {
			findBusiness.setFindQualifiers((FindQualifiersType) findQualifiers.getMarshallingObject());
		}

		// A null nameVector yields no name elements. Every entry must be a Name, or the cast
		// throws ClassCastException.
		if (nameVector != null) {
			List list = findBusiness.getName();
			// Clearing first makes the output hold exactly the vector's names, in order.
			list.clear();

			for (int i = 0; i < nameVector.size(); i++) {
				list.add(((Name) nameVector.get(i)).getMarshallingObject());
			}
		}

		if (identifierBag != null) {
			findBusiness.setIdentifierBag((IdentifierBagType) identifierBag.getMarshallingObject());
		}
		if (categoryBag != null) {
			findBusiness.setCategoryBag((CategoryBagType) categoryBag.getMarshallingObject());
		}
		if (tModelBag != null) {
			findBusiness.setTModelBag((TModelBagType) tModelBag.getMarshallingObject());
		}
		if (discoveryURLs != null) {
			findBusiness.setDiscoveryURLs((DiscoveryURLsType) discoveryURLs.getMarshallingObject());
		}

		return findBusiness;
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
	 * Gets the value of the identifierBag property.
	 *
	 * @return possible object is
	 * {@link IdentifierBag }
	 */
	public IdentifierBag getIdentifierBag() {
		return identifierBag;
	}

	/**
	 * Sets the value of the identifierBag property.
	 *
	 * @param value allowed object is
	 *              {@link IdentifierBag }
	 */
	public void setIdentifierBag(IdentifierBag value) {
		identifierBag = value;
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

	/**
	 * Gets the value of the discoveryURLs property.
	 *
	 * @return possible object is
	 * {@link DiscoveryURLs }
	 */
	public DiscoveryURLs getDiscoveryURLs() {
		return discoveryURLs;
	}

	/**
	 * Sets the value of the discoveryURLs property.
	 *
	 * @param value allowed object is
	 *              {@link DiscoveryURLs }
	 */
	public void setDiscoveryURLs(DiscoveryURLs value) {
		discoveryURLs = value;
	}
}
