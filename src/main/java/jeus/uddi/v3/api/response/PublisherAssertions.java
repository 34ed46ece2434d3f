/*
 * Holds an ordered Vector of PublisherAssertion objects and converts it to and from
 * PublisherAssertionsType. When the inherited base DOM element is set, each bound assertion is
 * paired with a matching publisherAssertion element and handed both. Otherwise it receives only
 * the bound object. getMarshallingObject rebuilds the bound list from the vector on every call.
 */
package jeus.uddi.v3.api.response;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.v3.datatype.assertion.PublisherAssertion;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.datatype.PublisherAssertionsType;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PublisherAssertions extends AbstractRegistryObject {
	private Vector publisherAssertionVector = new Vector();

	public PublisherAssertions() {
	}

	public PublisherAssertions(Element base) throws BindException {
		construct(getUnmarshalledObject(base));
	}

	public PublisherAssertions(Object o) {
		construct(o);
	}

	private void construct(Object o) {
		PublisherAssertionsType unmarshalledPAs = (PublisherAssertionsType) o;

		NodeList publisherAssertionNodes = null;
		List unmarshalledPAVector = unmarshalledPAs.getPublisherAssertion();
		// The DOM lookup runs only when a base element exists and there is at least one assertion.
		// getElementsByTagNameNS matches every descendant with that namespace and local name in
		// document order, so node i is paired with bound entry i. For example, three bound
		// assertions and three matching elements pair as 0-0, 1-1 and 2-2.
		if (base != null && unmarshalledPAVector.isEmpty() == false)
			publisherAssertionNodes = base.getElementsByTagNameNS("urn:uddi-org:api_v3", "publisherAssertion");

		for (int i = 0; i < unmarshalledPAVector.size(); i++) {
			PublisherAssertion pa;
			if (publisherAssertionNodes != null) {
				// If fewer nodes than bound entries are found, item(i) returns null and that
				// assertion receives a null element.
				pa = new PublisherAssertion(unmarshalledPAVector.get(i), (Element) publisherAssertionNodes.item(i));
			} else {
				pa = new PublisherAssertion(unmarshalledPAVector.get(i));
			}
			publisherAssertionVector.add(pa);
		}
	}

	public Object getMarshallingObject() throws BindException {
		PublisherAssertionsType pa;
		try {
			pa = getObjectFactory().createPublisherAssertions();
		} catch (JAXBException e) {
			throw new BindException(e);
		}

		if (publisherAssertionVector != null) {
			List paList = pa.getPublisherAssertion();
			paList.clear();
			for (int i = 0; i < publisherAssertionVector.size(); i++) {
				// Each assertion builds its own bound object, and a BindException from any one of
				// them stops the whole list.
				paList.add(((PublisherAssertion) publisherAssertionVector.get(i)).getMarshallingObject());
			}
		}
		return pa;
	}

	public void addPublisherAssertion(PublisherAssertion publisherAssertion) {
		if (publisherAssertionVector == null) {
			publisherAssertionVector = new Vector();
		}
		publisherAssertionVector.add(publisherAssertion);
	}

	public PublisherAssertion getPublisherAssertion(int index) {
		return (PublisherAssertion) publisherAssertionVector.get(index);
	}

	public boolean removePublisherAssertion(PublisherAssertion publisherAssertion) {
		return publisherAssertionVector.remove(publisherAssertion);

	}

	public Vector getPublisherAssertionVector() {
		return publisherAssertionVector;
	}

	public void setPublisherAssertionVector(Vector publisherAssertionVector) {
		this.publisherAssertionVector = publisherAssertionVector;
	}

	public int size() {
		return publisherAssertionVector.size();
	}
}
