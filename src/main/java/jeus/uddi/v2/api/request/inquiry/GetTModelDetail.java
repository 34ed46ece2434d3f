/*
 * Models a get_tModelDetail request as an ordered vector of TModelKey objects and converts it to
 * and from the JAXB type GetTModelDetailType. Keys come from the constructors, the add and set
 * methods, or construct, which wraps each unmarshalled key string. getMarshallingObject unwraps
 * the keys into strings and refuses to marshal an empty request. The String variants of the
 * accessors exchange raw key values.
 */
package jeus.uddi.v2.api.request.inquiry;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v2.AbstractRegistryObject;
import jeus.uddi.v2.datatype.TModelKey;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v2.datatype.GetTModelDetailType;

import org.w3c.dom.Element;

/**
 * requests the full registered details about one or more tModel entities,
 * identified by their tModelKeys.
 * 
 *
 */
public class GetTModelDetail extends AbstractRegistryObject {
	/**
	 * Holds TModelKey elements only; each element is cast when read and any other type raises
	 * ClassCastException.
	 */
	private Vector tModelKeyVector = new Vector();
	
	public GetTModelDetail() {
	}
	
	/**
	 * The given vector is kept by reference, so later edits to it show up here.
	 */
	public GetTModelDetail(Vector tModelKeyVector) {
		setTModelKeyVector(tModelKeyVector);
	}
	
	public GetTModelDetail(Element element) throws BindException {
		Object unmarshalledObject = getUnmarshalledObject(element);
		construct(unmarshalledObject);
	}
	
	public GetTModelDetail(Object unmarshalledObject) {
		construct(unmarshalledObject);
	}

	/**
	 * Anything other than a GetTModelDetailType fails the cast; each key string is wrapped and
	 * appended in order.
	 */
	private void construct(Object unmarshalledObject) {
		GetTModelDetailType obj = (GetTModelDetailType) unmarshalledObject;
		List bindKeys = obj.getTModelKey();
		for(int i = 0 ; i < bindKeys.size() ; i++) {
			tModelKeyVector.add(new TModelKey((String) bindKeys.get(i)));
		}
	}

	public Object getMarshallingObject() throws BindException {
		GetTModelDetailType jaxbBindingObject = null;
		try {
			jaxbBindingObject = getObjectFactory().createGetTModelDetail();
		} catch (JAXBException e) {
			throw new BindException(e);
		}
		jaxbBindingObject.setGeneric("2.0");
		// A null or empty vector throws, since the request needs at least one tModelKey.
		if ((tModelKeyVector == null) || (tModelKeyVector.isEmpty())) {
			throw new BindException("The element 'tModelKey' must appear at least once.");
		}
		if (tModelKeyVector != null) {
			List tModelKey = jaxbBindingObject.getTModelKey();
            // Clearing makes the output list match the vector exactly.
            tModelKey.clear();
			for (int i = 0; i < tModelKeyVector.size(); i++) {
				tModelKey.add(((TModelKey)tModelKeyVector.get(i)).getValue());
			}
		}
		return jaxbBindingObject;
	}
	
	
	/**
	 * add a tModelKey entity
	 * 
	 */
	public void addTModelKey(TModelKey tModelKey) {
		if(this.tModelKeyVector == null) this.tModelKeyVector = new Vector();
		this.tModelKeyVector.add(tModelKey);
	}
    
    /**
     * Needs a non-null vector, because unlike addTModelKey it does not create one.
     */
    public void addTModelKeyString(String key) {
    	this.tModelKeyVector.add(new TModelKey(key));
    }
	
	/**
	 * get all tModelKey entities
	 * 
	 */
	public Vector getTModelKeyVector() {
		// Returns the live vector that marshalling reads.
		return tModelKeyVector;
	}
    
    /**
     * Returns a new vector of key values, separate from the request.
     */
    public Vector getTModelKeyStrings() {
    	Vector result = new Vector();
    	for(int i = 0 ; i < tModelKeyVector.size() ; i ++) {
    		result.add(((TModelKey) tModelKeyVector.get(i)).getValue());
    	}
    	return result;
    }
    
	/**
	 * set all tModelKey entities
	 * 
	 */
	public void setTModelKeyVector(Vector tModelKeyList) {
		this.tModelKeyVector = tModelKeyList;
	}
    
    /**
     * Replaces the vector with a new one, ending any sharing with a vector set earlier.
     */
    public void setTModelKeyStrings(Vector tModelKeyList) {
    	this.tModelKeyVector = new Vector();
    	for(int i = 0 ; i < tModelKeyList.size() ; i ++) {
    		this.tModelKeyVector.add(new TModelKey((String) tModelKeyList.get(i)));
    	}
    }
}
