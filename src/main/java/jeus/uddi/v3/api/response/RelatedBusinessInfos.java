/*
 * Holds an ordered Vector of RelatedBusinessInfo entries and maps it to and from
 * RelatedBusinessInfosType. When a base DOM element is available, each bound entry is paired by
 * position with a relatedBusinessInfo element. That element goes to the RelatedBusinessInfo
 * constructor, which stores it as the entry's base and uses it to find the entry's own
 * sharedRelationships elements. Marshalling delegates to each entry, so one entry lacking
 * SharedRelationships makes the whole call fail.
 */
package jeus.uddi.v3.api.response;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.datatype.RelatedBusinessInfosType;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class RelatedBusinessInfos extends AbstractRegistryObject {
	private Vector relatedBusinessInfoVector = new Vector();

	public RelatedBusinessInfos() {
	}

	public RelatedBusinessInfos(Vector relatedBusinessInfo) {
		setRelatedBusinessInfoVector(relatedBusinessInfo);
	}

	public RelatedBusinessInfos(Element base) throws BindException {
		construct(getUnmarshalledObject(base));
	}

	public RelatedBusinessInfos(Object o) {
		construct(o);
	}

	/**
	 * Sets base before construct, because construct uses it for the DOM lookup.
	 */
	public RelatedBusinessInfos(Object o, Element base) {
		this.base = base;
		construct(o);
	}

	private void construct(Object o) {
		RelatedBusinessInfosType unmarshalledRBIs = (RelatedBusinessInfosType) o;

		List unmarshalledRBIVector = unmarshalledRBIs.getRelatedBusinessInfo();

		NodeList relatedBusinessInfoNodes = null;
		// The lookup runs whenever base is set, even for an empty list. It includes
		// relatedBusinessInfo elements nested anywhere below base, in document order.
		if (base != null)
			relatedBusinessInfoNodes = base.getElementsByTagNameNS("urn:uddi-org:api_v3", "relatedBusinessInfo");

		for (int i = 0; i < unmarshalledRBIVector.size(); i++) {
			RelatedBusinessInfo rbi;
			if (relatedBusinessInfoNodes != null) {
				// Bound entry i is matched with node i. If the node list is shorter, item returns
				// null and that entry gets no element.
				rbi = new RelatedBusinessInfo(unmarshalledRBIVector.get(i), (Element) relatedBusinessInfoNodes.item(i));
			} else {
				rbi = new RelatedBusinessInfo(unmarshalledRBIVector.get(i));
			}
			relatedBusinessInfoVector.add(rbi);
		}
	}

	public Object getMarshallingObject() throws BindException {

		RelatedBusinessInfosType rbi;
		try {
			rbi = getObjectFactory().createRelatedBusinessInfos();
		} catch (JAXBException e) {
			throw new BindException(e);
		}
		if (relatedBusinessInfoVector != null) {
			List rbiList = rbi.getRelatedBusinessInfo();
			// Cleared so that the output holds exactly the current vector's entries in index
			// order.
			rbiList.clear();
			for (int i = 0; i < relatedBusinessInfoVector.size(); i++) {
				rbiList.add(((RelatedBusinessInfo) relatedBusinessInfoVector.get(i)).getMarshallingObject());
			}
		}
		return rbi;
	}

	public void addRelatedBusinessInfo(RelatedBusinessInfo relatedBusinessInfo) {
		if (relatedBusinessInfoVector == null) {
			relatedBusinessInfoVector = new Vector();
		}
		relatedBusinessInfoVector.add(relatedBusinessInfo);
	}

	public RelatedBusinessInfo getRelatedBusinessInfo(int index) {
		return (RelatedBusinessInfo) relatedBusinessInfoVector.get(index);
	}

	public boolean removeRelatedBusinessInfo(RelatedBusinessInfo relatedBusinessInfo) {
		return relatedBusinessInfoVector.remove(relatedBusinessInfo);
	}

	public Vector getRelatedBusinessInfoVector() {
		return relatedBusinessInfoVector;
	}

	public void setRelatedBusinessInfoVector(Vector relatedBusinessInfoVector) {
		this.relatedBusinessInfoVector = relatedBusinessInfoVector;
	}

	/**
	 * Counts the entries in whichever vector is currently stored, which may be one passed to the
	 * setter.
	 */
	public int size() {
		return relatedBusinessInfoVector.size();
	}
}
