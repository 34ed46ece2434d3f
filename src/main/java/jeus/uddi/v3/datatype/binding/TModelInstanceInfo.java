/*
 * Holds one tModelInstanceInfo: a tModelKey, zero or more Description objects and an optional
 * InstanceDetails, and converts them to and from TModelInstanceInfoType. construct copies each
 * part from the JAXB object into wrapper objects. getMarshallingObject builds a fresh JAXB object
 * by asking each description and the instance details for their own JAXB form. The tModelKey must
 * be set before marshalling, or it fails.
 */
package jeus.uddi.v3.datatype.binding;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.v3.datatype.Description;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.datatype.InstanceDetailsType;
import jeus.uddi.xmlbinding.v3.datatype.TModelInstanceInfoType;

import org.w3c.dom.Element;

/**
 * Encapsulates the <b>tModelInstanceInfo</b> element of data structure of UDDI v3 specification.
 * 
 * @see jeus.uddi.xmlbinding.v3.datatype.TModelInstanceInfoType
 */
public class TModelInstanceInfo extends AbstractRegistryObject {
	private String tModelKey;
	/**
	 * Starts empty. If setDescriptionVector sets it to null, marshalling skips it and
	 * addDescription recreates it.
	 */
	private Vector descriptionVector = new Vector();
	private InstanceDetails instanceDetails;
	
	public TModelInstanceInfo() {
		
	}
	
	public TModelInstanceInfo(String tModelKey) {
		setTModelKey(tModelKey);
	}

	public TModelInstanceInfo(Element base) throws BindException {
	
	    construct(getUnmarshalledObject(base));
	}

	public TModelInstanceInfo(Object object) {
	
	    construct(object);
	}

	/**
	 * The cast fails with ClassCastException for anything but TModelInstanceInfoType. Descriptions
	 * are appended to the existing vector, and instanceDetails is left unchanged when the JAXB
	 * object has none.
	 */
	private void construct(Object object) {

		TModelInstanceInfoType	tModelInfo = (TModelInstanceInfoType) object;

		setTModelKey(tModelInfo.getTModelKey());
		
		List	list = tModelInfo.getDescription();

		for(int i = 0; i < list.size(); i++)
			descriptionVector.add(new Description(list.get(i)));
		
		if(tModelInfo.getInstanceDetails() != null)
			setInstanceDetails(new InstanceDetails(tModelInfo.getInstanceDetails()));
	}
	
	public Object getMarshallingObject() throws BindException {
		TModelInstanceInfoType	tModelInstanceInfo;
		
		// A JAXBException from the factory is wrapped in BindException, so callers handle only one
		// exception type.
		try {
			tModelInstanceInfo = getObjectFactory().createTModelInstanceInfo();
		} catch(JAXBException ex) {
			throw new BindException(ex);
		}
		
		/* Required field. */
		if(tModelKey == null)
			throw new BindException("The attribute 'tModelKey' is a required field.: 'tModelKey' must not be null.");
		tModelInstanceInfo.setTModelKey(tModelKey);
		
		/* Optional element with 0..N cardinality. */
		if(descriptionVector != null) {
			List	list = tModelInstanceInfo.getDescription();
			// Clearing leaves exactly the converted descriptions, in vector order.
			list.clear();
			
			for(int i = 0; i < descriptionVector.size(); i++)
				list.add(((Description) descriptionVector.get(i)).getMarshallingObject());
		}
		
		/* Optional element. */
		if(instanceDetails != null)
			tModelInstanceInfo.setInstanceDetails((InstanceDetailsType) instanceDetails.getMarshallingObject());
		
		return tModelInstanceInfo;
	}

	public String getTModelKey() {
		return tModelKey;
	}

	public void setTModelKey(String tModelKey) {
		this.tModelKey = tModelKey;
	}
	
	public void	addDescription(Description description) {
		if(descriptionVector == null)
			descriptionVector = new Vector();
		
		descriptionVector.add(description);
	}

	public Vector getDescriptionVector() {
		return descriptionVector;
	}
	
	public void setDescriptionVector(Vector descriptionVector) {
		this.descriptionVector = descriptionVector;
	}

	public InstanceDetails getInstanceDetails() {
		return instanceDetails;
	}

	public void setInstanceDetails(InstanceDetails instanceDetails) {
		this.instanceDetails = instanceDetails;
	}
}
