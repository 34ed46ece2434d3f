/*
 * Collects DiscoveryURL entries for a discoveryURLs element and maps them to and from
 * DiscoveryURLsType. Building from a binding object wraps each listed entry in a DiscoveryURL.
 * Marshalling demands at least one entry and marshals each in turn, so a single entry with a null
 * useType makes the whole call fail.
 */
package jeus.uddi.v2.datatype;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v2.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v2.datatype.DiscoveryURLsType;

import org.w3c.dom.Element;

public class DiscoveryURLs extends AbstractRegistryObject {
	/**
	 * Initialized here because construct appends to it without a null check.
	 */
	private Vector discoveryURLVector = new Vector();

	public DiscoveryURLs() {
	}

	public DiscoveryURLs(Element base) throws BindException {
		construct(getUnmarshalledObject(base));
	}

	public DiscoveryURLs(Object discoveryURLs) {
		construct(discoveryURLs);
	}

	private void construct(Object discoveryURLs) {
		DiscoveryURLsType obj = (DiscoveryURLsType) discoveryURLs;

		List list = obj.getDiscoveryURL();
		for (int i = 0; i < list.size(); i++)
			discoveryURLVector.add(new DiscoveryURL(list.get(i)));
	}

	public Object getMarshallingObject() throws BindException {
		DiscoveryURLsType obj = null;
		try {
			obj = getObjectFactory().createDiscoveryURLs();
		} catch (JAXBException ex) {
			throw new BindException(ex);
		}

		if (discoveryURLVector == null || discoveryURLVector.isEmpty())
			throw new BindException("The element 'discoveryURL' must appear at least once.");

		if (discoveryURLVector != null) {
			List list = obj.getDiscoveryURL();
			list.clear();
			for (int i = 0; i < this.discoveryURLVector.size(); i++)
				list.add(((DiscoveryURL) discoveryURLVector.get(i)).getMarshallingObject());
		}
		return obj;
	}

	public void addDiscoveryURL(DiscoveryURL discoveryURL) {
		if (discoveryURLVector == null)
			discoveryURLVector = new Vector();

		discoveryURLVector.add(discoveryURL);
	}

	public DiscoveryURL getDiscoveryURL(int index) {
		return (DiscoveryURL) discoveryURLVector.get(index);
	}

	/**
	 * Vector.remove deletes the first element equal to the argument and returns false when none
	 * matches.
	 */
	public boolean removeDiscoveryURL(DiscoveryURL discoveryURL) {
		return discoveryURLVector.remove(discoveryURL);
	}

	public Vector getDiscoveryURLVector() {
		return discoveryURLVector;
	}

	/**
	 * Stores the reference as given and shares it with the getter. After passing null, size and
	 * getDiscoveryURL throw NullPointerException until addDiscoveryURL creates a new Vector.
	 */
	public void setDiscoveryURLVector(Vector discoveryURLVector) {
		this.discoveryURLVector = discoveryURLVector;
	}

	public int size() {
		return discoveryURLVector.size();
	}
}
