/*
 * Holds a delete_service request, made of an auth token and ServiceKey objects, and converts it to
 * and from the JAXB-bound DeleteServiceType. The constructors either take values directly or pass
 * a DOM Element or unmarshalled binding object to construct, which wraps each string key in a
 * ServiceKey. The String-based methods expose or replace the same keys as plain strings.
 * getMarshallingObject needs a non-null token and at least one key, and emits the keys in their
 * stored order.
 */
package jeus.uddi.v2.api.request.publication;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v2.AbstractRegistryObject;
import jeus.uddi.v2.datatype.AuthInfo;
import jeus.uddi.v2.datatype.ServiceKey;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v2.datatype.DeleteServiceType;

import org.w3c.dom.Element;

/*
 * delete_service
 */
public class DeleteService extends AbstractRegistryObject
{
	private AuthInfo authInfo;
	/**
	 * An empty Vector at start lets construct append keys without a null check.
	 */
	private Vector serviceKeyVector = new Vector();

	public DeleteService(){}

	public DeleteService(String authInfo,Vector serviceKeyVector)
	{
		// If authInfo is null or blank it is not stored, and marshalling later throws.
		setAuthInfo(authInfo);
		setServiceKeyVector(serviceKeyVector);
	}
	
	public DeleteService(Element element) throws BindException
	{
		// Errors from unmarshalling the element propagate as BindException.
		construct(getUnmarshalledObject(element));
	}
	
	public DeleteService(Object xmlBindingObject) 
	{
		construct(xmlBindingObject);
	}

	private void construct(Object xmlBindingObject) 
	{
		// A binding object of any other type fails this cast with ClassCastException.
		DeleteServiceType deleteService = (DeleteServiceType) xmlBindingObject;
		
		if (deleteService.getAuthInfo() != null)
			setAuthInfo(new AuthInfo(deleteService.getAuthInfo()));
		List list = deleteService.getServiceKey();
		
		for (int i = 0; i < list.size(); ++i)
		{
			// Keys arrive as Strings and are wrapped one by one, keeping their order.
			serviceKeyVector.add(new ServiceKey((String) list.get(i)));
		}
	}
	
	public Object getMarshallingObject() throws BindException
	{
		DeleteServiceType deleteService = null;
		try 
		{
			// A JAXBException from the factory is converted to BindException.
			deleteService = getObjectFactory().createDeleteService();
		}
		catch (JAXBException e)
		{
			throw new BindException(e);
		}
		deleteService.setGeneric("2.0"); 
		// The token is tested first, so a request missing both token and keys reports the authInfo
		// error.
		if(authInfo!=null && authInfo.getValue()!=null)
			deleteService.setAuthInfo(authInfo.getValue());
		else
			throw new BindException("The element 'authInfo' is a required field.: 'authInfo' must not be null."); 
		if(serviceKeyVector==null || serviceKeyVector.isEmpty())
		 	throw new BindException("The element 'serviceKey' must appear at least once."); 
		else if(serviceKeyVector!=null)
		{
			List xmlList = deleteService.getServiceKey(); 
			// Cleared before filling, so the output mirrors the stored keys exactly. For example,
			// one key "s1" yields the single string "s1".
			xmlList.clear();
			for(int i=0;i<serviceKeyVector.size();i++)
				xmlList.add((((ServiceKey)serviceKeyVector.get(i)).getValue())); 
		} 

		return deleteService;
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
	public void addServiceKey(ServiceKey serviceKey)
	{
		// Recovers from a null Vector left by setServiceKeyVector.
		if(serviceKeyVector==null)
			serviceKeyVector = new Vector();
		serviceKeyVector.add(serviceKey);
	}

	public void addServiceKeyString(String serviceKey)
	{
		// Wraps the string in a ServiceKey before appending, just as construct does.
		serviceKeyVector.add(new ServiceKey(serviceKey));
	}

	//at least once
	public Vector getServiceKeyVector() 
	{
		// Returns the stored Vector itself, not a copy.
		return serviceKeyVector;
	}

	//at least once
	public Vector getServiceKeyStrings() 
	{
		Vector returnVector = new Vector();
		// Produces a separate Vector of key strings in the same order. Every element must be a
		// ServiceKey or the cast fails.
		for(int i=0;i<serviceKeyVector.size();i++)
			returnVector.add(((ServiceKey)serviceKeyVector.get(i)).getValue());
		return returnVector;
	}

	//at least once
	public void setServiceKeyVector(Vector serviceKeyVector)
	{
		// Stores the given reference. Null or an empty Vector makes marshalling throw.
		this.serviceKeyVector = serviceKeyVector;
	}
	
	//at least once
	public void setServiceKeyStrings(Vector serviceKeyStringVector)
	{
		// Replaces any existing keys with new ServiceKey objects built from the String elements of
		// the argument.
		serviceKeyVector = new Vector();
		for(int i=0;i<serviceKeyStringVector.size();i++)
			serviceKeyVector.add(new ServiceKey((String)serviceKeyStringVector.get(i)));
	} 

}
