/*
 * Collects DiscoveryURL objects in order and maps them to and from DiscoveryURLsType. Reading
 * wraps each binding entry in a DiscoveryURL. Marshalling requires at least one entry and converts
 * each one in order through its own getMarshallingObject.
 */
package jeus.uddi.v3.datatype;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.datatype.DiscoveryURLsType;

import org.w3c.dom.Element;

public class DiscoveryURLs extends AbstractRegistryObject {

	private Vector discoveryURLVector = new Vector();

	public DiscoveryURLs() {
	}

	public DiscoveryURLs(Element base) throws BindException {
		construct(getUnmarshalledObject(base));
	}

	public DiscoveryURLs(Object object) {
		construct(object);
	}

	private void construct(Object object) {
		DiscoveryURLsType discoveryURLs = (DiscoveryURLsType)object;
		List list = discoveryURLs.getDiscoveryURL();
		for (int i = 0; i < list.size(); i++) {
			// Entries are appended to the vector created at field initialisation, keeping the
			// source order.
			discoveryURLVector.add(new DiscoveryURL(list.get(i)));
		}
	}

	public Object getMarshallingObject() throws BindException {
		DiscoveryURLsType discoveryURLs = null;

		try {
			discoveryURLs = getObjectFactory().createDiscoveryURLs();
		} catch (JAXBException ex) {
			throw new BindException(ex);
		}

		// A null or empty vector throws BindException, so an instance made with the no-argument
		// constructor needs at least one addDiscoveryURL call before marshalling.
		if (discoveryURLVector != null && !discoveryURLVector.isEmpty()) {
			if (discoveryURLVector != null) {
				List list = discoveryURLs.getDiscoveryURL();
				list.clear();
				for (int i = 0; i < discoveryURLVector.size(); i++) {
					// A BindException from any entry propagates, and no partial result is
					// returned.
					list.add(((DiscoveryURL) discoveryURLVector.get(i))
							.getMarshallingObject());
				}
			}
		} else {
			throw new BindException(
					"The element 'discoveryURL' must appear at least once.");
		}

		return discoveryURLs;
	}

	public void addDiscoveryURL(DiscoveryURL discoveryURL) {
		if (discoveryURLVector == null) {
			discoveryURLVector = new Vector();
		}
		discoveryURLVector.add(discoveryURL);
	}

	public DiscoveryURL getDiscoveryURL(int index) {
		return (DiscoveryURL) discoveryURLVector.get(index);
	}

	public boolean removeDiscoveryURL(DiscoveryURL discoveryURL) {
		return discoveryURLVector.remove(discoveryURL);
	}

	public Vector getDiscoveryURLVector() {
		return discoveryURLVector;
	}

	public void setDiscoveryURLVector(Vector discoveryURLVector) {
		this.discoveryURLVector = discoveryURLVector;
	}

	/**
	 * Reads the live vector, so the count also reflects changes made through the vector that
	 * getDiscoveryURLVector returns.
	 */
	public int size() {
		return discoveryURLVector.size();
	}

}
