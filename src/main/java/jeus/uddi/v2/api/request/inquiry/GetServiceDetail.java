/*
 * Models a get_serviceDetail request as an ordered vector of ServiceKey objects and converts it to
 * and from the JAXB type GetServiceDetailType. Keys arrive through the constructors, the add and
 * set methods, or construct, which wraps each unmarshalled key string. getMarshallingObject
 * unwraps them into strings and rejects an empty request. The String variants of the accessors
 * work with raw key values.
 */
package jeus.uddi.v2.api.request.inquiry;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v2.AbstractRegistryObject;
import jeus.uddi.v2.datatype.ServiceKey;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v2.datatype.GetServiceDetailType;

import org.w3c.dom.Element;

/**
 * requests full structured information about one or more registered business
 * services, identified by their serviceKeys.
 * 
 *
 */
public class GetServiceDetail extends AbstractRegistryObject {
	/**
	 * Holds ServiceKey elements only; each reader casts each element and fails with
	 * ClassCastException on any other type.
	 */
	private Vector serviceKeyVector = new Vector();

	public GetServiceDetail() {}
	
	/**
	 * The caller's vector is stored as is, not copied, so it stays shared.
	 */
	public GetServiceDetail(Vector serviceKeyVector) {
		setServiceKeyVector(serviceKeyVector);
	}
	
	public GetServiceDetail(Element element) throws BindException {
		Object unmarshalledObject = getUnmarshalledObject(element);
		construct(unmarshalledObject);
	}
	
	public GetServiceDetail(Object unmarshalledObject) {
		construct(unmarshalledObject);
	}

	/**
	 * Anything other than a GetServiceDetailType fails the cast; keys are appended in unmarshalled
	 * order.
	 */
	private void construct(Object unmarshalledObject) {
		GetServiceDetailType obj = (GetServiceDetailType) unmarshalledObject;
		List bindKeys = obj.getServiceKey();
		for(int i = 0 ; i < bindKeys.size() ; i ++) {
			serviceKeyVector.add(new ServiceKey((String) bindKeys.get(i)));
		}
	}
	
	public Object getMarshallingObject() throws BindException {
		GetServiceDetailType jaxbBindingObject = null;
		try {
			jaxbBindingObject = getObjectFactory().createGetServiceDetail();
		} catch (JAXBException e) {
			throw new BindException(e);
		}
		jaxbBindingObject.setGeneric("2.0");
		// At least one serviceKey is required; a null or empty vector throws instead of yielding a
		// keyless request.
		if ((serviceKeyVector == null) || (serviceKeyVector.isEmpty())) {
			throw new BindException("The element 'serviceKey' must appear at least once.");
		}
		if (serviceKeyVector != null) {
			List serviceKey = jaxbBindingObject.getServiceKey();
            // Clearing leaves the output list holding exactly this request's keys; for example,
            // keys s1 and s2 give [s1, s2].
            serviceKey.clear();
			for (int i = 0; i < serviceKeyVector.size(); i++) {
				serviceKey.add(((ServiceKey)serviceKeyVector.get(i)).getValue());
			}
		}
		return jaxbBindingObject;
	}


	/**
	 * add a serviceKey entity
	 * 
	 */
	public void addServiceKey(ServiceKey serviceKey) {
		if(this.serviceKeyVector == null) this.serviceKeyVector = new Vector();
		this.serviceKeyVector.add(serviceKey);
	}
    
    /**
     * Unlike addServiceKey, this does not recreate a null vector.
     */
    public void addServiceKeyString(String key) {
    	this.serviceKeyVector.add(new ServiceKey(key));
    }

	/**
	 * get all serviceKey entities
	 * 
	 */
	public Vector getServiceKeyVector() {
		// Returns the live vector, so caller changes alter the request.
		return serviceKeyVector;
	}
    
    /**
     * Copies each key's value into a new vector, leaving the request unchanged.
     */
    public Vector getServiceKeyStrings() {
    	Vector result = new Vector();
    	for(int i = 0 ; i < serviceKeyVector.size() ; i ++) {
    		result.add(((ServiceKey) serviceKeyVector.get(i)).getValue());
    	}
    	return result;
    }

	/**
	 * set all serviceKey entities
	 * 
	 */
	public void setServiceKeyVector(Vector serviceKeyList) {
		this.serviceKeyVector = serviceKeyList;
	}
    
    /**
     * Builds a fresh vector from the strings, so a vector set earlier is no longer linked.
     */
    public void setServiceKeyStrings(Vector serviceKeyList) {
    	this.serviceKeyVector = new Vector();
    	for(int i = 0 ; i < serviceKeyList.size() ; i ++) {
    		this.serviceKeyVector.add(new ServiceKey((String) serviceKeyList.get(i)));
    	}
    }
}
