/*
 * Represents one related business: a business key, ordered names and descriptions, and one or more
 * SharedRelationships, mapped to and from RelatedBusinessInfoType. The two-argument constructor
 * records a DOM element before construct runs, so each SharedRelationships can be paired with its
 * own element. The other constructors rely on whatever base the superclass holds.
 * getMarshallingObject rebuilds every list on each call and refuses to produce output without at
 * least one SharedRelationships.
 */
package jeus.uddi.v3.api.response;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.v3.datatype.BusinessKey;
import jeus.uddi.v3.datatype.Description;
import jeus.uddi.v3.datatype.Name;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.datatype.RelatedBusinessInfoType;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class RelatedBusinessInfo extends AbstractRegistryObject {

	private BusinessKey businessKey;
	private Vector nameVector = new Vector();
	private Vector descriptionVector = new Vector();
	/**
	 * Created with an initial capacity of two and grows as needed.
	 */
	private Vector sharedRelationshipsVector = new Vector(2);

	public RelatedBusinessInfo() {
	}

	/**
	 * Stores the given vectors by reference. Descriptions keep their default empty vector.
	 */
	public RelatedBusinessInfo(String businessKey, Vector nameVector, Vector sharedRelationshipsVector) {
		setBusinessKey(businessKey);
		setNameVector(nameVector);
		setSharedRelationshipsVector(sharedRelationshipsVector);
	}

	public RelatedBusinessInfo(Element base) throws BindException {
		construct(getUnmarshalledObject(base));
	}

	public RelatedBusinessInfo(Object o) {
		construct(o);
	}

	public RelatedBusinessInfo(Object o, Element base) {
		// Set before construct, because construct reads base to find the sharedRelationships
		// elements.
		this.base = base;
		construct(o);
	}

	/**
	 * Appends each bound list to the vectors created at field declaration, keeping bound order.
	 * Names and descriptions are wrapped without any DOM element.
	 */
	private void construct(Object o) {
		RelatedBusinessInfoType unmarshalledRbi = (RelatedBusinessInfoType) o;

		if (unmarshalledRbi.getBusinessKey() != null) {
			setBusinessKey(new BusinessKey(unmarshalledRbi.getBusinessKey()));
		}

		List unmarshalledNameVector = unmarshalledRbi.getName();
		for (int i = 0; i < unmarshalledNameVector.size(); i++) {
			nameVector.add(new Name(unmarshalledNameVector.get(i)));
		}

		List unmarshalledDescVector = unmarshalledRbi.getDescription();
		for (int i = 0; i < unmarshalledDescVector.size(); i++) {
			descriptionVector.add(new Description(unmarshalledDescVector.get(i)));
		}

		List unmarshalledSrsVector = unmarshalledRbi.getSharedRelationships();
		NodeList sharedRelationshipsNodes = null;
		// getElementsByTagNameNS searches every descendant of base, and index i of the node list
		// is matched with index i of the bound list. For example, the second bound entry is paired
		// with the second sharedRelationships element in document order.
		if (base != null) {
			sharedRelationshipsNodes = base.getElementsByTagNameNS("urn:uddi-org:api_v3", "sharedRelationships");
		}

		for (int i = 0; i < unmarshalledSrsVector.size(); i++) {
			SharedRelationships srs;
			if (sharedRelationshipsNodes != null) {
				srs = new SharedRelationships(unmarshalledSrsVector.get(i), (Element) sharedRelationshipsNodes.item(i));
			} else {
				srs = new SharedRelationships(unmarshalledSrsVector.get(i));
			}

			sharedRelationshipsVector.add(srs);
		}
	}

	public Object getMarshallingObject() throws BindException {

		RelatedBusinessInfoType rbi;
		try {
			rbi = getObjectFactory().createRelatedBusinessInfo();
		} catch (JAXBException e) {
			throw new BindException(e);
		}

		// A missing business key is not rejected here, unlike the entity key in OperationalInfo;
		// getBusinessKeyString passes null through.
		rbi.setBusinessKey(getBusinessKeyString());

		if (nameVector != null) {
			List nameList = rbi.getName();
			nameList.clear();
			for (int i = 0; i < nameVector.size(); i++) {
				nameList.add(((Name) nameVector.get(i)).getMarshallingObject());
			}
		}

		if (descriptionVector != null) {
			List descList = rbi.getDescription();
			descList.clear();
			for (int i = 0; i < descriptionVector.size(); i++) {
				descList.add(((Description) descriptionVector.get(i)).getMarshallingObject());
			}
		}
		// Checked after names and descriptions have been copied; the partly filled bound object is
		// local and is not returned when this throws. For example, a default instance with no
		// SharedRelationships added always fails here.
		if (sharedRelationshipsVector == null || sharedRelationshipsVector.isEmpty()) {
			throw new BindException("The element 'sharedRelationships' must appear at least once.");
		} else {
			if (sharedRelationshipsVector != null) {
				List sharedRList = rbi.getSharedRelationships();
				sharedRList.clear();
				for (int i = 0; i < sharedRelationshipsVector.size(); i++) {
					sharedRList.add(((SharedRelationships) sharedRelationshipsVector.get(i)).getMarshallingObject());
				}
			}
		}

		return rbi;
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
	 * Wraps the string in a new BusinessKey whatever its value, so getBusinessKey then returns a
	 * non-null wrapper.
	 */
	public void setBusinessKey(String businessKey) {
		this.businessKey = new BusinessKey(businessKey);
	}

	public void addName(Name name) {
		if (nameVector == null) {
			nameVector = new Vector();
		}
		nameVector.add(name);
	}

	public Vector getNameVector() {
		return nameVector;
	}

	public void setNameVector(Vector nameVector) {
		this.nameVector = nameVector;
	}

	public void addDescription(Description description) {
		if (descriptionVector == null) {
			descriptionVector = new Vector();
		}
		descriptionVector.add(description);
	}

	public Vector getDescriptionVector() {
		return descriptionVector;
	}

	public void setDescriptionVector(Vector descriptionVector) {
		this.descriptionVector = descriptionVector;
	}

	public void addSharedRelationships(SharedRelationships sharedRelationships) {
		if (sharedRelationshipsVector == null) {
			sharedRelationshipsVector = new Vector();
		}
		sharedRelationshipsVector.add(sharedRelationships);
	}

	public Vector getSharedRelationshipsVector() {
		return sharedRelationshipsVector;
	}

	public void setSharedRelationshipsVector(Vector sharedRelationshipsVector) {
		this.sharedRelationshipsVector = sharedRelationshipsVector;
	}
}
