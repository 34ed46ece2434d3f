/*
 * Models a get_businessDetailExt request as an ordered vector of BusinessKey objects and converts
 * it to and from the JAXB type GetBusinessDetailExtType. Keys are supplied by the constructors,
 * the add and set methods, or construct, which wraps each unmarshalled key string.
 * getMarshallingObject turns them back into strings and fails when no key is present. String
 * variants of the accessors let callers pass and read raw key values.
 */
package jeus.uddi.v2.api.request.inquiry;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v2.AbstractRegistryObject;
import jeus.uddi.v2.datatype.BusinessKey;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v2.datatype.GetBusinessDetailExtType;

import org.w3c.dom.Element;

/**
 * 
 * requests businessEntityExt information, including all contained service 
 * and binding information, for the given businessKeys.
 * 
 *
 */
public class GetBusinessDetailExt extends AbstractRegistryObject {
	/**
	 * Holds BusinessKey elements only; marshalling and getBusinessKeyStrings cast each element and
	 * throw ClassCastException on anything else.
	 */
	private Vector businessKeyVector = new Vector();

	public GetBusinessDetailExt() {}
	
	/**
	 * Keeps the given vector by reference, so later edits to it change this request.
	 */
	public GetBusinessDetailExt(Vector businessKeyVector) {
		setBusinessKeyVector(businessKeyVector);
	}
	
	public GetBusinessDetailExt(Element element) throws BindException {
		Object unmarshalledObject = getUnmarshalledObject(element);
		construct(unmarshalledObject);
	}
	
	public GetBusinessDetailExt(Object unmarshalledObject) {
		construct(unmarshalledObject);
	}

    /**
     * Anything other than a GetBusinessDetailExtType fails the cast; each key string is wrapped
     * and appended in its unmarshalled order.
     */
    private void construct(Object unmarshalledObject) {
        GetBusinessDetailExtType obj = (GetBusinessDetailExtType) unmarshalledObject;
        List bindKeys = obj.getBusinessKey();
        for(int i = 0 ; i < bindKeys.size() ; i ++) {
        	businessKeyVector.add(new BusinessKey((String) bindKeys.get(i)));
        }
    }

    public Object getMarshallingObject() throws BindException {
		GetBusinessDetailExtType businessDetailObj = null;
		try {
			// A factory JAXBException is rethrown as a BindException.
			businessDetailObj = getObjectFactory().createGetBusinessDetailExt();
		} catch (JAXBException e) {
			throw new BindException(e);
		}
		businessDetailObj.setGeneric("2.0");
		// A null or empty vector throws here, since the request needs at least one businessKey.
		if ((businessKeyVector == null) || (businessKeyVector.isEmpty())) {
            throw new BindException("The element 'businessKey' must appear at least once.");
        }
        if (businessKeyVector != null) {
            List businessKey = businessDetailObj.getBusinessKey();
            // Clearing makes the output list match the vector exactly, in the same order.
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
     * Needs a non-null vector, because unlike addBusinessKey it does not recreate one.
     */
    public void addBusinessKeyString(String key) {
    	this.businessKeyVector.add(new BusinessKey(key));
    }

	/**
	 * get all businessKey entities
	 * 
	 */
	public Vector getBusinessKeyVector() {
		// Returns the live vector rather than a copy.
		return businessKeyVector;
	}
    
    /**
     * Returns a new vector of key values; editing it does not touch the request.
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
     * Replaces the vector with a newly built one, so a vector set earlier is no longer shared.
     */
    public void setBusinessKeyStrings(Vector businessKeyList) {
    	this.businessKeyVector = new Vector();
    	for(int i = 0 ; i < businessKeyList.size() ; i ++) {
    		this.businessKeyVector.add(new BusinessKey((String) businessKeyList.get(i)));
    	}
    }
}
