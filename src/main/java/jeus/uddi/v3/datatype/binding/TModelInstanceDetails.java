/*
 * Wraps a list of TModelInstanceInfo objects and converts it to and from the JAXB
 * TModelInstanceDetailsType. Reading goes through construct, which turns each JAXB entry into a
 * TModelInstanceInfo. Writing goes through getMarshallingObject, which asks each entry for its own
 * JAXB form. The vector is the only state, and its getter and setter expose it directly.
 */
package jeus.uddi.v3.datatype.binding;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.datatype.TModelInstanceDetailsType;

import org.w3c.dom.Element;

/**
 * Encapsulates the <b>tModelInstanceDetails</b> element of data structure of UDDI v3 specification.
 * 
 * @see jeus.uddi.xmlbinding.v3.datatype.TModelInstanceDetailsType
 */
public class TModelInstanceDetails extends AbstractRegistryObject {
	/**
	 * Holds TModelInstanceInfo objects in insertion order. If the setter replaces it with null,
	 * only addTModelInstanceInfo recreates it.
	 */
	private Vector tModelInstanceInfoVector = new Vector();
	
	public TModelInstanceDetails() {
		
	}
	
	public TModelInstanceDetails(Vector tModelInstanceInfoVector) {
		setTModelInstanceInfoVector(tModelInstanceInfoVector);
	}

	public TModelInstanceDetails(Element base) throws BindException {
	
	    construct(getUnmarshalledObject(base));
	}

	public TModelInstanceDetails(Object object) {
	
	    construct(object);
	}

	/**
	 * The cast fails with ClassCastException for any type other than TModelInstanceDetailsType.
	 * Converted entries are appended to the existing vector rather than replacing it.
	 */
	private void construct(Object object) {

		TModelInstanceDetailsType	tModelInstanceDetails = (TModelInstanceDetailsType) object;

		List	list = tModelInstanceDetails.getTModelInstanceInfo();

		for(int i = 0; i < list.size(); i++)
			tModelInstanceInfoVector.add(new TModelInstanceInfo(list.get(i)));
	}
	
	public Object getMarshallingObject() throws BindException {
		TModelInstanceDetailsType	tModelInstanceDetails;
		
		try {
			tModelInstanceDetails = getObjectFactory().createTModelInstanceDetails();
		} catch(JAXBException ex) {
			throw new BindException(ex);
		}
		
		/* Required element with 1..N cardinality. */
		if(tModelInstanceInfoVector == null || tModelInstanceInfoVector.isEmpty())
			throw new BindException("The element 'tModelInstanceInfo' must appear at least once.");
		
		if(tModelInstanceInfoVector != null) {
			List	list = tModelInstanceDetails.getTModelInstanceInfo();
			// Clearing leaves the JAXB list holding exactly the converted entries, in vector
			// order.
			list.clear();
			
			for(int i = 0; i < tModelInstanceInfoVector.size(); i++)
				list.add(((TModelInstanceInfo) tModelInstanceInfoVector.get(i)).getMarshallingObject());
		}
		
		return tModelInstanceDetails;
	}

	public void	addTModelInstanceInfo(TModelInstanceInfo tModelInstanceInfo) {
		if(tModelInstanceInfoVector == null)
			tModelInstanceInfoVector = new Vector();
		
		tModelInstanceInfoVector.add(tModelInstanceInfo);
	}
	public TModelInstanceInfo getTModelInstanceInfo(int index) {
		return (TModelInstanceInfo) tModelInstanceInfoVector.get(index);
	}
	
	public boolean	removeTModelInstanceInfo(TModelInstanceInfo tModelInstanceInfo) {
		// Removes only the first element that equals the argument, and returns whether one was
		// found.
		return tModelInstanceInfoVector.remove(tModelInstanceInfo);
	}

	/**
	 * Returns the live vector, so changes the caller makes affect this object and its next
	 * marshalling.
	 */
	public Vector getTModelInstanceInfoVector() {
		return tModelInstanceInfoVector;
	}

	public void setTModelInstanceInfoVector(Vector tModelInstanceInfoVector) {
		this.tModelInstanceInfoVector = tModelInstanceInfoVector;
	}
	
	public int	size() {
		return tModelInstanceInfoVector.size();
	}
}
