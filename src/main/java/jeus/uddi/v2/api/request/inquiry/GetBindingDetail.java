/*
 * Models a get_bindingDetail request as an ordered vector of BindingKey objects and converts it to
 * and from the JAXB type GetBindingDetailType. Keys arrive through the constructors, the add and
 * set methods, or construct, which wraps each unmarshalled key string. getMarshallingObject
 * unwraps the keys back into strings. The String variants of the add, get and set methods let
 * callers work with raw key values instead of BindingKey objects.
 */
package jeus.uddi.v2.api.request.inquiry;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v2.AbstractRegistryObject;
import jeus.uddi.v2.datatype.BindingKey;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v2.datatype.GetBindingDetailType;

import org.w3c.dom.Element;

/**
 * requests full structured information about a bindingTemplate or bindingTemplates,
 * identified by their bindingKeys.
 * 
 *
 */
public class GetBindingDetail extends AbstractRegistryObject {
	/**
	 * Holds BindingKey elements only; marshalling and getBindingKeyStrings cast each element and
	 * fail with ClassCastException on anything else.
	 */
	private Vector bindingKeyVector = new Vector();

	public GetBindingDetail() {}
	
	/**
	 * The given vector is kept by reference, not copied, so later changes to it show up in this
	 * request.
	 */
	public GetBindingDetail(Vector bindingKeyVector) {
		setBindingKeyVector(bindingKeyVector);
	}
	
	public GetBindingDetail(Element element) throws BindException {
		Object unmarshalledObject = getUnmarshalledObject(element);
		construct(unmarshalledObject);
	}
	
	public GetBindingDetail(Object unmarshalledObject) {
		construct(unmarshalledObject);
	}

	/**
	 * Appends to the existing vector in list order; for example, unmarshalled keys "a" and "b"
	 * become two BindingKey objects in that order.
	 */
	private void construct(Object unmarshalledObject) {
		GetBindingDetailType obj = (GetBindingDetailType) unmarshalledObject;
		List bindKeys = obj.getBindingKey();
		for(int i = 0 ; i < bindKeys.size() ; i ++) {
			bindingKeyVector.add(new BindingKey((String) bindKeys.get(i)));
		}
	}
	
	public Object getMarshallingObject() throws BindException {
		GetBindingDetailType jaxbBindingObject = null;
		try {
			jaxbBindingObject = getObjectFactory().createGetBindingDetail();
		} catch (JAXBException e) {
			throw new BindException(e);
		}
		jaxbBindingObject.setGeneric("2.0");
		// At least one key is required; an empty or null vector fails here rather than producing a
		// request with no keys.
		if ((bindingKeyVector == null) || (bindingKeyVector.isEmpty())) {
			throw new BindException("The element 'bindingKey' must appear at least once.");
		}
		if (bindingKeyVector != null) {
			List bindingKey = jaxbBindingObject.getBindingKey();
            // Clearing first makes the output list hold exactly this request's keys, in vector
            // order.
            bindingKey.clear();
			for (int i = 0; i < bindingKeyVector.size(); i++) {
				bindingKey.add(((BindingKey)bindingKeyVector.get(i)).getValue());
			}
		}
		return jaxbBindingObject;
	}


	/**
	 * add a bindingKey entity
	 * 
	 */
	public void addBindingKey(BindingKey bindingKey) {
		if(this.bindingKeyVector == null) this.bindingKeyVector = new Vector();
		this.bindingKeyVector.add(bindingKey);
	}
    
    /**
     * Unlike addBindingKey, this does not recreate the vector when it is null, so the vector must
     * already be set.
     */
    public void addBindingKeyString(String key) {
    	this.bindingKeyVector.add(new BindingKey(key));
    }

	/**
	 * get all bindingKey entities
	 * 
	 */
	public Vector getBindingKeyVector() {
		// Returns the live vector, so changes the caller makes to it alter this request.
		return bindingKeyVector;
	}
    
    /**
     * Builds a new vector of key values; changing it does not affect the request.
     */
    public Vector getBindingKeyStrings() {
    	Vector result = new Vector();
    	for(int i = 0 ; i < bindingKeyVector.size() ; i ++) {
    		result.add(((BindingKey) bindingKeyVector.get(i)).getValue());
    	}
    	return result;
    }

	/**
	 * set all bindingKey entities
	 * 
	 */
	public void setBindingKeyVector(Vector bindingKeyList) {
		this.bindingKeyVector = bindingKeyList;
	}
    
    /**
     * Replaces the vector with a new one built from the strings, so a vector passed earlier to
     * setBindingKeyVector is no longer tied to this object.
     */
    public void setBindingKeyStrings(Vector bindingKeyList) {
    	this.bindingKeyVector = new Vector();
    	for(int i = 0 ; i < bindingKeyList.size() ; i ++) {
    		this.bindingKeyVector.add(new BindingKey((String) bindingKeyList.get(i)));
    	}
    }
}
