/*
 * Holds a delete_binding request, made of an auth token and BindingKey objects, and converts it to
 * and from the JAXB-bound DeleteBindingType. In the binding object the keys are plain strings.
 * This class wraps them in BindingKey on the way in and unwraps them with getValue on the way out.
 * The String-based add, get and set methods offer a string view of the same list.
 * getMarshallingObject requires a non-null token and at least one key, and writes the keys in
 * their stored order.
 */
package jeus.uddi.v2.api.request.publication;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v2.AbstractRegistryObject;
import jeus.uddi.v2.datatype.AuthInfo;
import jeus.uddi.v2.datatype.BindingKey;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v2.datatype.DeleteBindingType;

import org.w3c.dom.Element;

/*
 * delete_binding
 */
public class DeleteBinding extends AbstractRegistryObject
{
	private AuthInfo authInfo;
	/**
	 * Starts empty so construct can append unmarshalled keys directly. setBindingKeyVector may
	 * replace it with the caller's Vector or with null.
	 */
	private Vector bindingKeyVector = new Vector();

	public DeleteBinding(){}

	public DeleteBinding(String authInfo,Vector bindingKeyVector)
	{
		// A null or blank authInfo leaves the token null, and marshalling then fails with the
		// authInfo error.
		setAuthInfo(authInfo);
		setBindingKeyVector(bindingKeyVector);
	}
	
	public DeleteBinding(Element element) throws BindException
	{
		// Unmarshalling failures surface as BindException from this constructor.
		construct(getUnmarshalledObject(element));
	}
	
	public DeleteBinding(Object xmlBindingObject) 
	{
		construct(xmlBindingObject);
	}

	private void construct(Object xmlBindingObject) 
	{
		// A binding object of any other type causes a ClassCastException here.
		DeleteBindingType deleteBinding = (DeleteBindingType) xmlBindingObject;
		
		if (deleteBinding.getAuthInfo() != null)
			setAuthInfo(new AuthInfo(deleteBinding.getAuthInfo()));
		List list = deleteBinding.getBindingKey();
		
		for (int i = 0; i < list.size(); ++i)
		{
			// Each bound key must be a String. It is wrapped in a BindingKey and appended in list
			// order.
			bindingKeyVector.add(new BindingKey((String) list.get(i)));
		}
	}
	
	public Object getMarshallingObject() throws BindException
	{
		DeleteBindingType deleteBinding = null;
		try 
		{
			deleteBinding = getObjectFactory().createDeleteBinding();
		}
		catch (JAXBException e)
		{
			throw new BindException(e);
		}
		deleteBinding.setGeneric("2.0"); 
		// The token is validated before the keys, so if both are missing only the authInfo error
		// is thrown.
		if(authInfo!=null && authInfo.getValue()!=null)
			deleteBinding.setAuthInfo(authInfo.getValue());
		else
			throw new BindException("The element 'authInfo' is a required field.: 'authInfo' must not be null."); 
		if(bindingKeyVector==null || bindingKeyVector.isEmpty())
		 	throw new BindException("The element 'bindingKey' must appear at least once."); 
		else if(bindingKeyVector!=null)
		{
			List xmlList = deleteBinding.getBindingKey(); 
			// The list is cleared before filling, so the output holds exactly the current keys.
			// For example, stored keys k1 and k2 marshal as the two strings "k1" and "k2".
			xmlList.clear();
			for(int i=0;i<bindingKeyVector.size();i++)
				xmlList.add((((BindingKey)bindingKeyVector.get(i)).getValue())); 
		} 

		return deleteBinding;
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
	public void addBindingKey(BindingKey bindingKey)
	{
		// Rebuilds the Vector if a setter left it null.
		if(bindingKeyVector==null)
			bindingKeyVector = new Vector();
		bindingKeyVector.add(bindingKey);
	}

	public void addBindingKeyString(String bindingKey)
	{
		// Wraps the raw string in a BindingKey before appending, as construct does for
		// unmarshalled keys.
		bindingKeyVector.add(new BindingKey(bindingKey));
	}

	//at least once
	public Vector getBindingKeyVector() 
	{
		// Returns the live Vector, not a copy.
		return bindingKeyVector;
	}

	//at least once
	public Vector getBindingKeyStrings() 
	{
		Vector returnVector = new Vector();
		// Builds a new Vector of key strings in the same order. Editing the result does not change
		// the stored keys, and an element that is not a BindingKey fails the cast.
		for(int i=0;i<bindingKeyVector.size();i++)
			returnVector.add(((BindingKey)bindingKeyVector.get(i)).getValue());
		return returnVector;
	}

	//at least once
	public void setBindingKeyVector(Vector bindingKeyVector)
	{
		// Stores the caller's reference as given. A null or empty Vector makes marshalling throw.
		this.bindingKeyVector = bindingKeyVector;
	}
	
	//at least once
	public void setBindingKeyStrings(Vector bindingKeyStringVector)
	{
		// Replaces the keys instead of appending to them. Each element of the argument must be a
		// String.
		bindingKeyVector = new Vector();
		for(int i=0;i<bindingKeyStringVector.size();i++)
			bindingKeyVector.add(new BindingKey((String)bindingKeyStringVector.get(i)));
	} 

}
