/*
 * Holds a delete_tModel request, made of an auth token and TModelKey objects, and converts it to
 * and from the JAXB-bound DeleteTModelType. construct reads the token and the string keys from a
 * binding object, which can be produced from a DOM Element. getMarshallingObject writes them back
 * into a new binding object after checking that the token is set and that at least one key exists.
 * The String-based methods translate between raw key strings and TModelKey objects.
 */
package jeus.uddi.v2.api.request.publication;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v2.AbstractRegistryObject;
import jeus.uddi.v2.datatype.AuthInfo;
import jeus.uddi.v2.datatype.TModelKey;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v2.datatype.DeleteTModelType;

import org.w3c.dom.Element;

/*
 * delete_tModel
 */
public class DeleteTModel extends AbstractRegistryObject
{
	private AuthInfo authInfo;
	/**
	 * Empty at creation so construct can append without a null check. The setter may replace it
	 * with the caller's Vector or null.
	 */
	private Vector tModelKeyVector = new Vector();

	public DeleteTModel(){}

	public DeleteTModel(String authInfo,Vector tModelKeyVector)
	{
		// A null or blank token string is ignored, leaving authInfo null and making marshalling
		// fail.
		setAuthInfo(authInfo);
		setTModelKeyVector(tModelKeyVector);
	}
	
	public DeleteTModel(Element element) throws BindException
	{
		// BindException from unmarshalling the element reaches the caller unchanged.
		construct(getUnmarshalledObject(element));
	}
	
	public DeleteTModel(Object xmlBindingObject) 
	{
		construct(xmlBindingObject);
	}

	private void construct(Object xmlBindingObject) 
	{
		// Any object other than a DeleteTModelType causes ClassCastException here.
		DeleteTModelType deleteTModel = (DeleteTModelType) xmlBindingObject;
		
		if (deleteTModel.getAuthInfo() != null)
			setAuthInfo(new AuthInfo(deleteTModel.getAuthInfo()));
		List list = deleteTModel.getTModelKey();
		
		for (int i = 0; i < list.size(); ++i)
		{
			// Each bound String key is wrapped in a TModelKey and appended in order.
			tModelKeyVector.add(new TModelKey((String) list.get(i)));
		}
	}
	
	public Object getMarshallingObject() throws BindException
	{
		DeleteTModelType deleteTModel = null;
		try 
		{
			deleteTModel = getObjectFactory().createDeleteTModel();
		}
		catch (JAXBException e)
		{
			throw new BindException(e);
		}
		deleteTModel.setGeneric("2.0"); 
		// This check runs before the key check, so with both missing only the authInfo error is
		// thrown.
		if(authInfo!=null && authInfo.getValue()!=null)
			deleteTModel.setAuthInfo(authInfo.getValue());
		else
			throw new BindException("The element 'authInfo' is a required field.: 'authInfo' must not be null."); 
		if(tModelKeyVector==null || tModelKeyVector.isEmpty())
		 	throw new BindException("The element 'tModelKey' must appear at least once."); 
		else if(tModelKeyVector!=null)
		{
			List xmlList = deleteTModel.getTModelKey(); 
			// Clearing keeps the output in step with the stored keys. For example, keys a and b
			// become the strings "a" and "b" in that order.
			xmlList.clear();
			for(int i=0;i<tModelKeyVector.size();i++)
				xmlList.add((((TModelKey)tModelKeyVector.get(i)).getValue())); 
		} 

		return deleteTModel;
	}

	/*
	 * (required) This must be a valid authentication token value 
	 * obtained from a previous use of the get_authToken API.
	 */	
	public AuthInfo getAuthInfo() 
	{
		return authInfo;
	}

	public String getAuthInfoString()
	{
		if(authInfo==null)
			return null;
		
		return authInfo.getValue();
	}
	
	public void setAuthInfo(AuthInfo authInfo)
	{
		this.authInfo = authInfo;
	}
		
	
	public void setAuthInfo(String authInfo)
	{
		if(authInfo!=null && authInfo.trim().length()!=0)
			this.authInfo = new AuthInfo(authInfo);
	}	

	//at least once
	public void addTModelKey(TModelKey tModelKey)
	{
		// Creates a new Vector when the field holds null.
		if(tModelKeyVector==null)
			tModelKeyVector = new Vector();
		tModelKeyVector.add(tModelKey);
	}

	public void addTModelKeyString(String tModelKey)
	{
		// Wraps the raw string in a TModelKey before appending it.
		tModelKeyVector.add(new TModelKey(tModelKey));
	}

	//at least once
	public Vector getTModelKeyVector() 
	{
		// Returns the stored Vector, so caller edits change this request.
		return tModelKeyVector;
	}

	//at least once
	public Vector getTModelKeyStrings() 
	{
		Vector returnVector = new Vector();
		// Copies each key's string value into a new Vector in order, leaving the stored keys
		// untouched.
		for(int i=0;i<tModelKeyVector.size();i++)
			returnVector.add(((TModelKey)tModelKeyVector.get(i)).getValue());
		return returnVector;
	}

	//at least once
	public void setTModelKeyVector(Vector tModelKeyVector)
	{
		// Keeps the caller's reference. Null or an empty Vector makes marshalling throw.
		this.tModelKeyVector = tModelKeyVector;
	}
	
	//at least once
	public void setTModelKeyStrings(Vector tModelKeyStringVector)
	{
		// Drops any earlier keys and rebuilds the list from the argument, whose elements must be
		// Strings.
		tModelKeyVector = new Vector();
		for(int i=0;i<tModelKeyStringVector.size();i++)
			tModelKeyVector.add(new TModelKey((String)tModelKeyStringVector.get(i)));
	} 

}
