/*
 * Models a get_businessDetail request as an ordered vector of BusinessKey objects and converts it
 * to and from the JAXB type GetBusinessDetailType. Keys come in through the constructors, the add
 * and set methods, or construct, which wraps each unmarshalled key string. getMarshallingObject
 * turns them back into plain strings and refuses to build a request with no keys. The String
 * variants of the accessors exchange raw key values instead of BusinessKey objects.
 */
package jeus.uddi.v2.api.request.inquiry;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v2.AbstractRegistryObject;
import jeus.uddi.v2.datatype.BusinessKey;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v2.datatype.GetBusinessDetailType;

import org.w3c.dom.Element;

/**
 *  
 * requests businessEntity information, including all contained service 
 * and binding information, for the given businessKeys.
 * 
 *
 */
public class GetBusinessDetail extends AbstractRegistryObject {
	/**
	 * Holds BusinessKey elements only; every reader casts each element and fails with
	 * ClassCastException on any other type.
	 */
	private Vector businessKeyVector = new Vector();

	public GetBusinessDetail() {}
	
	/**
	 * Stores the caller's vector itself rather than a copy, so the two stay shared.
	 */
	public GetBusinessDetail(Vector businessKeyVector) {
		setBusinessKeyVector(businessKeyVector);
	}
	
	public GetBusinessDetail(Element element) throws BindException {
		Object unmarshalledObject = getUnmarshalledObject(element);
		construct(unmarshalledObject);
	}
	
	public GetBusinessDetail(Object unmarshalledObject) {
		construct(unmarshalledObject);
	}

    /**
     * Anything other than a GetBusinessDetailType fails the cast; each key string is wrapped and
     * appended in the order unmarshalled.
     */
    private void construct(Object unmarshalledObject) {
        GetBusinessDetailType obj = (GetBusinessDetailType) unmarshalledObject;
        List bindKeys = obj.getBusinessKey();
        for(int i = 0 ; i < bindKeys.size() ; i ++) {
        	businessKeyVector.add(new BusinessKey((String) bindKeys.get(i)));
        }
    }

    /**
    * Return JAXB binding object for marshalling.
    * 
    */
    public Object getMarshallingObject() throws BindException {
        GetBusinessDetailType businessDetailObj = null;
		try {
			businessDetailObj = getObjectFactory().createGetBusinessDetail();
		} catch (JAXBException e) {
			throw new BindException(e);
		}
		// Requests built here always carry generic version "2.0".
		businessDetailObj.setGeneric("2.0");
		// A null or empty key vector throws before any key is written, since the request needs at
		// least one businessKey.
		if ((businessKeyVector == null) || (businessKeyVector.isEmpty())) {
            throw new BindException("The element 'businessKey' must appear at least once.");
        }
        if (businessKeyVector != null) {
            List businessKey = businessDetailObj.getBusinessKey();
            // Clearing makes the output list mirror the vector exactly; for example, keys k1 and
            // k2 yield the list [k1, k2].
            businessKey.clear();
            for (int i = 0; i < businessKeyVector.size(); i++) {
                businessKey.add(((BusinessKey)businessKeyVector.get(i)).getValue());
            }
        }
        return businessDetailObj;
    }


	/**
	 * add a businessKey entity
	 * 
	 */
	public void addBusinessKey(BusinessKey businessKey) {
		if(this.businessKeyVector == null) this.businessKeyVector = new Vector();
		this.businessKeyVector.add(businessKey);
	}
    
    /**
     * Has no null check on the vector, unlike addBusinessKey, so it needs a non-null vector.
     */
    public void addBusinessKeyString(String key) {
    	this.businessKeyVector.add(new BusinessKey(key));
    }

	/**
	 * get all businessKey entities
	 * 
	 */
	public Vector getBusinessKeyVector() {
		// The returned vector is the one this request marshals, not a copy.
		return businessKeyVector;
	}
    
    /**
     * Collects each key's value into a new vector, leaving the request unchanged.
     */
    public Vector getBusinessKeyStrings() {
    	Vector result = new Vector();
    	for(int i = 0 ; i < businessKeyVector.size() ; i ++) {
    		result.add(((BusinessKey) businessKeyVector.get(i)).getValue());
    	}
    	return result;
    }

	/**
	 * set all businessKey entities
	 * 
	 */
	public void setBusinessKeyVector(Vector businessKeyList) {
		this.businessKeyVector = businessKeyList;
	}
    
    /**
     * Builds a fresh vector from the strings, dropping any link to a vector set earlier.
     */
    public void setBusinessKeyStrings(Vector businessKeyList) {
    	this.businessKeyVector = new Vector();
    	for(int i = 0 ; i < businessKeyList.size() ; i ++) {
    		this.businessKeyVector.add(new BusinessKey((String) businessKeyList.get(i)));
    	}
    }
}
