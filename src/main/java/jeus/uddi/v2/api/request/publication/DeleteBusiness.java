/*
 * Holds a delete_business request, made of an auth token and BusinessKey objects, and converts it
 * to and from the JAXB-bound DeleteBusinessType. Callers fill it through the constructors and
 * setters, or by passing a DOM Element or an already-unmarshalled binding object to construct.
 * Keys are plain strings in the binding object and BusinessKey objects here. The String-based
 * methods convert between the two forms. getMarshallingObject refuses to build output unless a
 * non-null token and at least one key are set.
 */
package jeus.uddi.v2.api.request.publication;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v2.AbstractRegistryObject;
import jeus.uddi.v2.datatype.AuthInfo;
import jeus.uddi.v2.datatype.BusinessKey;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v2.datatype.DeleteBusinessType;

import org.w3c.dom.Element;

/*
 * delete_business
 */
public class DeleteBusiness extends AbstractRegistryObject
{
	private AuthInfo authInfo;
	/**
	 * Initialised to an empty Vector so construct and the add methods start from a usable list.
	 */
	private Vector businessKeyVector = new Vector();

	public DeleteBusiness(){}

	public DeleteBusiness(String authInfo,Vector businessKeyVector)
	{
		// A null or blank token string is skipped by setAuthInfo, so authInfo stays null until set
		// again.
		setAuthInfo(authInfo);
		setBusinessKeyVector(businessKeyVector);
	}
	
	public DeleteBusiness(Element element) throws BindException
	{
		// A BindException from unmarshalling the element is passed straight to the caller.
		construct(getUnmarshalledObject(element));
	}
	
	public DeleteBusiness(Object xmlBindingObject) 
	{
		construct(xmlBindingObject);
	}

	private void construct(Object xmlBindingObject) 
	{
		// Throws ClassCastException for any object that is not a DeleteBusinessType.
		DeleteBusinessType deleteBusiness = (DeleteBusinessType) xmlBindingObject;
		
		// The token is optional when reading and required only when marshalling.
		if (deleteBusiness.getAuthInfo() != null)
			setAuthInfo(new AuthInfo(deleteBusiness.getAuthInfo()));
		List list = deleteBusiness.getBusinessKey();
		
		for (int i = 0; i < list.size(); ++i)
		{
			// Each bound key is cast to String and wrapped, so the order of the binding list is
			// kept.
			businessKeyVector.add(new BusinessKey((String) list.get(i)));
		}
	}
	
	public Object getMarshallingObject() throws BindException
	{
		DeleteBusinessType deleteBusiness = null;
		try 
		{
			// JAXBException from the factory is rethrown as BindException, so callers handle a
			// single exception type.
			deleteBusiness = getObjectFactory().createDeleteBusiness();
		}
		catch (JAXBException e)
		{
			throw new BindException(e);
		}
		deleteBusiness.setGeneric("2.0"); 
		// Because this check comes first, a request with neither a token nor keys fails on
		// authInfo.
		if(authInfo!=null && authInfo.getValue()!=null)
			deleteBusiness.setAuthInfo(authInfo.getValue());
		else
			throw new BindException("The element 'authInfo' is a required field.: 'authInfo' must not be null."); 
		if(businessKeyVector==null || businessKeyVector.isEmpty())
		 	throw new BindException("The element 'businessKey' must appear at least once."); 
		else if(businessKeyVector!=null)
		{
			List xmlList = deleteBusiness.getBusinessKey(); 
			// Clearing first means a fresh object holds only the current keys. For example, three
			// stored keys produce three strings in the same order.
			xmlList.clear();
			for(int i=0;i<businessKeyVector.size();i++)
				xmlList.add((((BusinessKey)businessKeyVector.get(i)).getValue())); 
		} 

		return deleteBusiness;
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
	public void addBusinessKey(BusinessKey businessKey)
	{
		// Handles the case where setBusinessKeyVector stored null by starting a new Vector.
		if(businessKeyVector==null)
			businessKeyVector = new Vector();
		businessKeyVector.add(businessKey);
	}

	public void addBusinessKeyString(String businessKey)
	{
		// Wraps the raw string in a BusinessKey before appending it.
		businessKeyVector.add(new BusinessKey(businessKey));
	}

	//at least once
	public Vector getBusinessKeyVector() 
	{
		// Hands out the stored Vector, so edits to it change this request.
		return businessKeyVector;
	}

	//at least once
	public Vector getBusinessKeyStrings() 
	{
		Vector returnVector = new Vector();
		// Copies each key's string value into a new Vector in order. Later edits to the copy do
		// not affect the stored keys.
		for(int i=0;i<businessKeyVector.size();i++)
			returnVector.add(((BusinessKey)businessKeyVector.get(i)).getValue());
		return returnVector;
	}

	//at least once
	public void setBusinessKeyVector(Vector businessKeyVector)
	{
		// No copy is made. Null is allowed, but marshalling then throws the at-least-once error.
		this.businessKeyVector = businessKeyVector;
	}
	
	//at least once
	public void setBusinessKeyStrings(Vector businessKeyStringVector)
	{
		// Discards all earlier keys and rebuilds the list from the argument, whose elements must
		// be Strings.
		businessKeyVector = new Vector();
		for(int i=0;i<businessKeyStringVector.size();i++)
			businessKeyVector.add(new BusinessKey((String)businessKeyStringVector.get(i)));
	} 

}
